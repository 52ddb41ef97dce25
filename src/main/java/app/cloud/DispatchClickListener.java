/*
 * Integer-keyed click dispatcher: the kind chosen at construction decides which cast of target and
 * payload runs on click. Its cases delete a user chip, open a help topic, show a tap-action list's
 * state view and schedule a follow-up task, or notify a state listener. Every other kind stores a
 * startup task into the caller's array and closes the customizer's drawers.
 */
package app.cloud;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mitazo.wristwear.pujieblack.libraries.state.StateListener;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import app.customizer.callbacks.CustomizerStartupTask;
import app.dispatch.TaskRunner;
import app.easing.ui.BaseBottomSheetDialog;
import app.forecast.ElementCatalog;
import app.tapaction.ui.TapActionListFragment;
import app.ui2.WatchPartHolder;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DispatchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                ((UserChipFactory.UserChipListener) target).onDeleteClick((String) payload);
                return;
            case 1:
                // The payload topic is turned into a link, which is opened with the sheet's
                // context.
                HelpIntentUtils.openTopic(((BaseBottomSheetDialog) target).requireContext(), HelpIntentUtils.getTopicLink((HelpIntentUtils.HelpTopic) payload));
                return;
            case 2:
                TapActionListFragment tapActionListFragment = (TapActionListFragment) target;
                tapActionListFragment.stateView.show();
                ((RelativeLayout) tapActionListFragment.binding.root).postDelayed(new TaskRunner(5, tapActionListFragment, (ElementCatalog.ActionMode) payload), 1000L);
                return;
            case 3:
                WatchPartHolder watchPartHolder = (WatchPartHolder) target;
                StateListener stateListener = (StateListener) payload;
                // A null listener makes the click a no-op.
                if (stateListener != null) {
                    stateListener.onStateChanged(watchPartHolder.state);
                    return;
                } else {
                    watchPartHolder.getClass();
                    return;
                }
            default:
                int instanceCount = MitazoCustomizer.REQUEST_CODE;
                MitazoCustomizer customizer = (MitazoCustomizer) target;
                customizer.getClass();
                ((Runnable[]) payload)[0] = new CustomizerStartupTask(customizer, 0);
                ((DrawerLayout) customizer.binding.drawerLayout).closeDrawers();
                return;
        }
    }
}
