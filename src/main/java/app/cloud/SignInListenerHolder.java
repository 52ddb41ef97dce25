package app.cloud;

/** Gives the sign-in result listeners the sign-in they belong to. */
public final class SignInListenerHolder {
    public final SignInCompleteListener outer;

    public SignInListenerHolder(SignInCompleteListener outer) {
        this.outer = outer;
    }
}
