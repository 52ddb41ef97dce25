package app.listeners;

/**
 * Enabled from creation, so back presses go to the dialog while it is shown.
 */
public final class BackPressHandler extends e.o_2 {
    public final PremiumDialog pager;

    public BackPressHandler(PremiumDialog pager) {
        super(true);
        this.pager = pager;
    }

    @Override
    public final void a() {
        this.pager.handleBack();
    }
}
