/*
 * Base for fragments that build their content in a subclass hook and report user actions to an
 * AnalyticsTracker.ActionHandler. The handler is resolved once on attach, preferring the parent
 * fragment over the hosting context. Layout is re-requested on both start and resume.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.billing.AnalyticsTracker;
import app.util.DensityUtils;

public abstract class BaseOptionsFragment extends Fragment {
    public AnalyticsTracker.ActionHandler listener;

    /**
     * Replaces the view's layout params with match-parent width, wrap-content height, a top margin
     * of i dp converted to pixels and a zero bottom margin, so any other margins the view had are
     * lost.
     */
    public static void setViewTopMargin(View view, int i) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = (int) DensityUtils.dpToPx(view.getContext(), (float) i);
        params.bottomMargin = (int) DensityUtils.dpToPx(view.getContext(), (float) 0);
        view.setLayoutParams(params);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A listener assigned before attach is kept. Otherwise attach fails with a
        // RuntimeException when neither the parent fragment nor the context implements the
        // handler.
        if (this.listener == null) {
            if (getParentFragment() != null && (getParentFragment() instanceof AnalyticsTracker.ActionHandler)) {
                this.listener = (AnalyticsTracker.ActionHandler) getParentFragment();
            } else if (context instanceof AnalyticsTracker.ActionHandler) {
                this.listener = (AnalyticsTracker.ActionHandler) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
            }
        }
    }

    /**
     * Called from onCreateView to build the root view; subclasses get only the inflater, without
     * the container or saved state.
     */
    public abstract View createContentView(LayoutInflater layoutInflater);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return createContentView(layoutInflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getView() != null) {
            getView().requestLayout();
        }
    }
}
