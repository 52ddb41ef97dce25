/*
 * Collects settings views and places them into an inflated settings container. addView2 queues
 * views, flush moves the queue into the binding's secondary layout in insertion order, and build
 * flushes and returns the primary layout.
 */
package app.stepper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;

import app.ui.PremiumFeatureBinding;

import java.util.ArrayList;
import java.util.Iterator;

public final class SettingsContainerBuilder {
    public final PremiumFeatureBinding binding;
    public final ArrayList pendingViews = new ArrayList();

    public SettingsContainerBuilder(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.settings_container, null, false);
        binding = PremiumFeatureBinding.bind(view);
    }

    public final void addView2(View view) {
        if (view != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width. Null
            // views are skipped.
            view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            pendingViews.add(view);
        }

    }

    public final void flush() {
        if (pendingViews.size() > 0) {
            Iterable views = (Iterable)pendingViews;
            Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
                View child = (View)iterator.next();
                ((LinearLayout)binding.secondary).addView(child);
            }

            // Clearing the queue stops a later flush from adding the same views again, which would
            // fail because they already have a parent.
            pendingViews.clear();
        }
    }

    public final LinearLayout build() {
        flush();
        return (LinearLayout)binding.primary;
    }

    /**
     * Wraps an existing binding instead of inflating one.
     */
    public SettingsContainerBuilder(PremiumFeatureBinding binding) {
        this.binding = binding;
    }
}
