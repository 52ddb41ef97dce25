// TaskFailureHandler's library-internal default case (Firebase Auth reCAPTCHA token fallback), moved here verbatim (kept inside comments) with its imports.
/*
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.internal.q_2;
import com.google.firebase.auth.internal.zzb;
                Log.e(zzb.zzb(), "Failed to get reCAPTCHA token with error [" + exception.getMessage() + "]- calling backend without app verification");
                // An unauthorized-domain error fails the task; every other failure still completes
                // it with a result, so the backend call goes ahead without app verification.
                if (exception instanceof FirebaseAuthException) {
                    if (((FirebaseAuthException) exception).getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")) {
                        ((TaskCompletionSource) this.target).setException(exception);
                        return;
                    }
                }
                q_2 token = new q_2();
                ((TaskCompletionSource) this.target).setResult(token.zza());
                return;
*/
