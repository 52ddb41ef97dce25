/*
 * Routes a click to one of two holder actions by a fixed type code: 0 restarts the watch search on
 * the holder, and any other value calls the primary action on the holder's listener.
 */
package app.onboarding;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final GoogleApiSignInHolder owner;

    public ActionClickListener(GoogleApiSignInHolder googleApiSignInHolder, int i) {
        this.type = i;
        this.owner = googleApiSignInHolder;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                this.owner.showSearchingState();
                return;
            default:
                this.owner.listener.onPrimaryAction();
                return;
        }
    }
}
