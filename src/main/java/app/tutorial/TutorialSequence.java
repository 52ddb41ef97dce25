/*
 * Runs a queue of TapTarget steps one at a time on the activity. start shows the first step. Each
 * target click dismisses the step, closes the drawer when the host activity is a MitazoCustomizer,
 * collapses the customizer's panel and clears its selection, then shows the next step. When the
 * queue is empty, the onboarding preference is switched off so the tutorial is not offered again.
 * Cancelling a step switches it off as well and shows a message with a restart action. Without a
 * fragmentHost, steps still advance but no preference or fragment state changes.
 */
package app.tutorial;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.customizer.callbacks.FragmentHolder;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import app.messages.MessageUtils;

public final class TutorialSequence {
    /**
     * Holds TapTarget items; showNext removes each one as it is shown, so a sequence can be played
     * only once.
     */
    public final LinkedList queue;

    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    public boolean isShowing;

    public final FragmentActivity activity;

    public FragmentHolder fragmentHost;

    /**
     * One listener is shared by all steps, so every step advances, cancels and cleans up the same
     * way.
     */
    public final TapTargetView.Listener listener = new TapTargetView.Listener() {
        @Override
        public void onTargetClick(TapTargetView spotlight) {
            spotlight.dismiss(true);
            if (fragmentHost != null) {
                CustomizerFragment fragmentInstance = fragmentHost.fragment;
                if (fragmentInstance.getActivity() != null) {
                    if (fragmentInstance.getActivity() instanceof MitazoCustomizer) {
                        ((DrawerLayout) ((MitazoCustomizer) fragmentInstance.getActivity()).binding.drawerLayout).closeDrawers();
                    }
                }
                fragmentInstance.presenter.setExpanded(false);
                fragmentInstance.presenter.getController().setSelection(null);
            }
            showNext();
        }

        // Clicks on the outer circle are ignored, so the current step stays on screen.
        @Override
        public void onOuterCircleClick(TapTargetView spotlight) {
        }

        @Override
        public void onTargetCancel(TapTargetView spotlight) {
            // Cancelling does not touch the queue: the steps left over stay queued but are not
            // shown.
            spotlight.dismiss(false);
            final FragmentHolder fragmentInstance = fragmentHost;
            if (fragmentInstance != null) {
                PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getUiPrefs(fragmentInstance.fragment.getContext()), "UISettings_ShowOnBoardingCustomizer", false);
                MessageUtils.show(fragmentInstance.fragment.getView(), "Tutorial dismissed, visit the navigation drawer to restart it.", "Restart now", new com.google.firebase.firestore.b_2(fragmentInstance, 7));
            }
        }
    };

    public TutorialSequence(FragmentActivity sequenceActivity) {
        if (sequenceActivity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        this.activity = sequenceActivity;
        queue = new LinkedList();
    }

    /** The steps still to show, in order. */
    public final LinkedList getTargets() {
        return queue;
    }

    /** Whether the sequence was started (it starts once). */
    public final boolean getStarted() {
        return isShowing;
    }

    public final void setStarted(boolean started) {
        isShowing = started;
    }

    /** Shows the first step; each completed step shows the next. */
    public final void start() {
        showNext();
    }

    /**
     * An empty queue makes remove throw NoSuchElementException, which is taken as the end of the
     * tutorial.
     */
    public final void showNext() {
        try {
            TapTarget target = (TapTarget) queue.remove();
            FragmentActivity activity = this.activity;
            if (activity == null) {
                throw new IllegalArgumentException("Dialog is null");
            }
            TapTargetView.showFor(activity, target, listener);
        } catch (NoSuchElementException e) {
            // Queue exhausted: the tutorial is done, so don't show it again
            if (fragmentHost != null) {
                // Reached after the last step completes, and also when start is called on an empty
                // queue.
                PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getUiPrefs(fragmentHost.fragment.getContext()), "UISettings_ShowOnBoardingCustomizer", false);
            }
        }
    }
}
