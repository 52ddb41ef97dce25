package cloud;

import android.view.View;

import app.complications.ComplicationType;
import app.easing.ui.ComplicationTypeFragment;

/** Row click of the complication type sheet (kind 2): hands the type to the sheet's listener and closes it. */
public final class TypeClickListener implements View.OnClickListener {
    public final int kind;
    public final ComplicationTypeFragment page;
    public final ComplicationType type;

    public TypeClickListener(int kind, ComplicationTypeFragment page, ComplicationType type) {
        this.kind = kind;
        this.page = page;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (page.resultListener != null) page.resultListener.onResult(type);
        page.dismiss();
    }
}
