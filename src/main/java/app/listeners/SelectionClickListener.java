package app.listeners;

import android.view.View;

import app.easing.ui.TimeZoneFragment;

/** Click on a list row that picks its value; kind 1: a time zone row of the TimeZoneFragment. */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public SelectionClickListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // The picked zone becomes the sheet's result and the sheet closes.
        TimeZoneFragment fragment = (TimeZoneFragment) target;
        fragment.selectedZone = (String) value;
        fragment.deliverResult();
    }
}
