/*
 * Fills one app row of a sectioned list from an ApplicationInfo. Label and icon come from the
 * package manager of the fragment's themed context. The row counts as selected when its package
 * name equals the selectedApp stored in the SyncData phone settings. Each row gets its own
 * AppSelectClickListener, which changes that stored value and refreshes the same recycler view, so
 * the next bind shows the new state.
 */
package app.easing.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.ads.SyncData;
import androidx.viewbinding.ViewBinding;
import app.calendar.ThemeColors;
import app.ui.AppRowBinding;
import app.ui.ListPanelBinding;
import app.ui3.SectionedList;

public final class AppListBinder implements SectionedList.SectionBinder {
    public final FitProviderFragment activity;
    public final ListPanelBinding binding;
    public final boolean selectable;

    public AppListBinder(FitProviderFragment activity, ListPanelBinding binding, boolean selectable) {
        this.activity = activity;
        this.binding = binding;
        this.selectable = selectable;
    }

    @Override
    public final void bindView(ViewBinding vh, Object item, int position) {
        AppRowBinding rb = (AppRowBinding)vh;
        ApplicationInfo app = (ApplicationInfo)item;
        boolean isSelected;

        rb.label.setText(app.loadLabel(activity.getThemedContext().getPackageManager()));
        Drawable d = app.loadIcon(activity.getThemedContext().getPackageManager());
        rb.icon.setImageDrawable(d);
        // A null selectedApp matches no row, so every row then shows dimmed with its check hidden.
        isSelected = app.packageName.equals(SyncData.getInstance(activity.getThemedContext()).phoneSettings.selectedApp);
        ImageView check = (ImageView) rb.checkHolder.check;
        check.setVisibility(
                isSelected ? View.VISIBLE : View.GONE);
        ThemeColors.applyTint(check, 0);
        // Unselected rows are drawn at 30% opacity and the selected row fully opaque, so at most
        // one row stands out.
        rb.root.setAlpha(isSelected ? 1f : 0.3f);
        rb.root.setOnClickListener(new AppSelectClickListener(activity, selectable, app, binding.recyclerView));
    }
}
