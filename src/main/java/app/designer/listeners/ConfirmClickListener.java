/*
 * Applies a scaling option chosen in a dialog to one layer. On any dialog button click, the stored
 * option replaces the layer's scaling and the drawing surface is invalidated so it redraws.
 */
package app.designer.listeners;

import android.content.DialogInterface;

import app.shape.ScaleOptions;
import app.shape.VectorLayer;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final LayerViewHolder panel;
    public final VectorLayer layer;
    public final ScaleOptions option;

    public ConfirmClickListener(LayerViewHolder paramLayerViewHolder, VectorLayer paramVectorLayer, ScaleOptions paramScaleOptions)
    {
        panel = paramLayerViewHolder;
        layer = paramVectorLayer;
        option = paramScaleOptions;
    }

    @Override
    public final void onClick(DialogInterface arg1, int arg2)
    {
        layer.scaling = option;
        panel.designerRef.designer.binding.drawingSurface.invalidate();
    }
}
