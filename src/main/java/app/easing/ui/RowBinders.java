package app.easing.ui;

import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.ui.AppRowBinding;
import app.ui.enums.FitDataProvider;
import app.ui3.SectionedList;

/**
 * Row matchers and row factories of the fit provider sheet: kind 1 matches the provider rows,
 * kind 20 the installed health apps of the Health Connect panel, whose rows kind 26 inflates.
 */
public final class RowBinders implements SectionedList.ItemMatcher, SectionedList.ViewFactory {
    public final int kind;

    public RowBinders(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean matches(Object model) {
        if (kind == 20) {
            return model instanceof ApplicationInfo;
        }
        return model instanceof FitDataProvider;
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        return AppRowBinding.inflate(inflater);
    }
}
