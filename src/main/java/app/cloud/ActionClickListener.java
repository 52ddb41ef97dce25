package app.cloud;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.colorpicker.ColorPaletteBuilder;
import app.complications.ComplicationType;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ComplicationTypeFragment;
import app.easing.ui.EasingPanel;
import app.scripting.DataItem;
import app.shape.AnchorPoint;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.stepper.ChipSelector;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    public ActionClickListener(int kind, Object target, Object payload) {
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
                ((UserChipFactory.UserChipListener) target).onChipClick((String) payload);
                return;
            case 1:
                MessageDialogBuilder2 messageDialogBuilder2 = (MessageDialogBuilder2) target;
                messageDialogBuilder2.getClass();
                String text = MessageDialogBuilder2.getClipboardText((Context) payload);
                if (text != null) {
                    ((TextInputEditText) messageDialogBuilder2.binding.secondView).setText(text);
                    return;
                }
                return;
            case 2:
                ComplicationTypeFragment complicationTypeFragment = (ComplicationTypeFragment) target;
                BaseBottomSheetDialog.OnResultListener<ComplicationType> onResultListener = complicationTypeFragment.resultListener;
                if (onResultListener != null) {
                    onResultListener.onResult((ComplicationType) payload);
                    complicationTypeFragment.F();
                    return;
                }
                return;
            case 3:
                ((EasingPanel) target).itemListener.onItemClick((DataItem) payload);
                return;
            case 4:
                BaseTransientBottomBar snackbar = (Snackbar) target;
                snackbar.getClass();
                ((View.OnClickListener) payload).onClick(view);
                snackbar.b(1);
                return;
            case 5:
                Context context = ((ChipSelector.ChipSelectorBuilder) target).getContext();
                ((ColorPaletteBuilder.ActionEditor) payload).showEditor(context);
                return;
            default:
                MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) target;
                ZoomableDrawingSurface zoomableDrawingSurface = designer.binding.drawingSurface;
                if (zoomableDrawingSurface.selectMultipleShapes) {
                    ShapeDocument shapeCollection = zoomableDrawingSurface.getShapeCollection();
                    boolean wasPending = shapeCollection.transformPending;
                    shapeCollection.transformPending = false;
                    shapeCollection.transformValue = 0.0f;
                    if (wasPending) {
                        ShapeDocument.resetTransforms(shapeCollection.shapes);
                    }
                } else {
                    ((VectorLayer) payload).consumeTransformChange();
                }
                AnchorPoint currentSelectedSelectablePoint = designer.binding.drawingSurface.getCurrentSelectedSelectablePoint();
                if (currentSelectedSelectablePoint != null) {
                    currentSelectedSelectablePoint.selected = false;
                }
                designer.binding.drawingSurface.invalidate();
                designer.binding.drawingSurface.commitChanges();
                designer.refreshPanels();
                designer.updateToolbar();
                designer.invalidateOptionsMenu();
                return;
        }
    }
}
