package app.graphics;

import watchface.WatchFaceConfig;

import android.graphics.Canvas;

/**
 * Draws the watch face's interactive and ambient designs.
 *
 * The interactive design is drawn with the fade progress as alpha; the ambient
 * design is drawn with the inverse alpha while the state or previous state is
 * Ambient.
 *
 * shouldDraw() -> true when a design is present AND (state matches
 *   Interactive/Ambient, or previousState matches while animating).
 *
 * Timing:
 *   getRedrawInterval() -> 59000ms
 *   getFadeInDuration() -> 500ms, getFadeOutDuration() -> 700ms
 *   Canvas offset disabled (shouldOffsetCanvas() -> false).
 */
public final class ComplicationElement extends AnimatedElement
{
    public ComplicationElement(AnimationHost host, ScreenMetrics metrics)
    {
        super(host, metrics);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Fade progress is the interactive alpha, and its inverse is the ambient alpha, so the two
        // cross-fade.
        float inner = this.getFadeProgress();
        // The interactive design is drawn whenever it exists, whatever the state; shouldDraw
        // decides whether this draw runs at all.
        if (this.host.watchface.interactiveDesign != null) {
            ScaledLayerRenderer.drawScaledLayer(
                    host.context,
                    canvas,
                    this.mapper,
                    this.metrics,
                    this.host.watchface.interactiveDesign,
                    inner,
                    1.0f,
                    1.0f,
                    this.enabled);
        }

        // The ambient design is drawn only while entering or leaving Ambient, so it cannot show at
        // full inverse alpha otherwise.
        if (this.host.watchface.ambientDesign != null &&
                (this.state == DisplayState.Ambient || this.previousState == DisplayState.Ambient)
        ) {
            ScaledLayerRenderer.drawScaledLayer(
                    host.context,
                    canvas,
                    this.mapper,
                    this.metrics,
                    this.host.watchface.ambientDesign,
                    1.0f - inner,
                    1.0f,
                    1.0f,
                    this.enabled);
        }

        // The mapper is marked clean after drawing; onReset sets it dirty again.
        this.mapper.changed = false;
    }

    @Override
    public int getRedrawInterval()
    {
        return 59000;
    }

    @Override
    public int getFadeInDuration() {
        return 500;
    }

    @Override
    public int getFadeOutDuration() {
        return 700;
    }

    @Override
    public boolean shouldOffsetCanvas()
    {
        return false;
    }

    @Override
    public boolean shouldDraw()
    {
        WatchFaceConfig wf = this.host.watchface;
        // With no design at all, the element is skipped in every state.
        if (wf.interactiveDesign == null && wf.ambientDesign == null) return false;

        if (wf.interactiveDesign != null)
        {
            if (this.state == DisplayState.Interactive) return true;
            // A previous state counts only while animating, so the fade-out finishes before
            // drawing stops.
            if (this.previousState == DisplayState.Interactive && this.animating) return true;
        }
        if (wf.ambientDesign != null)
        {
            if (this.state == DisplayState.Ambient) return true;
            if (this.previousState == DisplayState.Ambient && this.animating) return true;
        }
        return false;
    }

    @Override
    public void onReset() {
        // Marking the mapper changed makes the next draw recompute the scaled layers.
        this.mapper.changed = true;
    }
}
