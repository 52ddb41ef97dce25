/*
 * Opens a numeric input dialog that edits one coordinate of the selected anchor point, or the
 * rotation when the rotate tool is active and the point is not the rotation centre. A click reads
 * the current text from the given row and sets the bounds on the dialog builder. The entered value
 * goes to a ValueEntryCallback, which gets the same bounds, row and axis flag.
 */
package app.designer.listeners;

import app.ui.InputFieldHolder;
import app.dialog.InputDialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.shape.AnchorPoint;
import app.shape.DrawingTool;

import android.view.View;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import java.text.DecimalFormat;

public final class AdjustValueClickListener
        implements View.OnClickListener {
    public final MitazoWatchPartDesigner designer;

    /**
     * Chooses the x or y wording of the title, and is passed unchanged to ValueEntryCallback.
     */
    public final boolean isXAxis;

    public final InputFieldHolder row;

    public AdjustValueClickListener(MitazoWatchPartDesigner designer, boolean isXAxis, InputFieldHolder row) {
        this.designer = designer;
        this.isXAxis = isXAxis;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        AnchorPoint point = designer.binding.drawingSurface.getCurrentSelectedSelectablePoint();
        String title = this.isXAxis ? "Adjust x coordinate" : "Adjust y coordinate";
        // The range is -10 to 10 by default. In rotate mode, on any point other than the rotation
        // centre, it widens to -360 to 360 and the title changes.
        float maxValue = 10.0F;
        float minValue = -10.0F;
        if (designer.binding.drawingSurface.getCurrentDrawingTool() == DrawingTool.ROTATE && point.type != AnchorPoint.HandleType.ROTATE_CENTER) {
            title = "Adjust rotation";
            maxValue = 360;
            minValue = -360;
        }
        // The bounds are cast to int for the hint, so -10.0 and 10.0 give "Value (between [-10,
        // 10])".
        String message = "Value (between [" + (int) minValue + ", " + (int) maxValue + "])";
        InputDialogBuilder builder = new InputDialogBuilder();
        builder.title = title;
        MessageDialogBuilder2 inputBuilder = builder.self;
        inputBuilder.hint = message;
        inputBuilder.text = ((TextView) row.valueView).getText().toString();
        inputBuilder.negativeRes = R.string.keywords_cancel;
        ((MessageDialogBuilder2) inputBuilder.self).positiveRes = R.string.keywords_ok;
        builder.minValue = minValue;
        builder.hasMinValue = true;
        builder.maxValue = maxValue;
        builder.hasMaxValue = true;
        // The builder's format is fixed at exactly three fraction digits, so a value such as 1.5
        // formats as 1.500.
        DecimalFormat format = builder.decimalFormat;
        format.setMaximumFractionDigits(3);
        format.setMinimumFractionDigits(3);
        builder.resultCallback = new ValueEntryCallback(designer, builder, minValue, maxValue, row, isXAxis);
        builder.show2(view.getContext());
    }
}
