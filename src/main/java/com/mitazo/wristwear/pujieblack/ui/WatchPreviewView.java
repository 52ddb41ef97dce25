/*
 * Shows a watch preview inside a frame sized by shape and aspect ratio, as either a live drawer
 * view or a static image. refresh builds the frame, adds the drawer (live mode) or the static
 * image view, and posts a LayoutRunnable on the frame. showPreview cancels earlier work, waits 100
 * ms on a Handler, then runs PreviewRenderTask. That task renders a bitmap off the main thread,
 * starting from the image view's drawing cache, then sets it into the view on the main thread.
 * When colors were extracted, it also tints the callback host's icon and accent views. Shape or
 * ratio changes trigger refresh, and detaching cancels both the queued and the running work.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitazo.wristwear.pujieblack.R;

public class WatchPreviewView extends FrameLayout {
    public WatchFrameLayout watchFrameLayout;
    public drawer.WatchFaceDrawerView watchFaceDrawer;
    public widget.AspectRatioImageView staticWatchView;
    /**
     * Render task in flight; replaced by each delayed showPreview start and set to null by
     * fullyCancel.
     */
    public PreviewRenderTask previewTask;
    /**
     * Delayed start posted by showPreview; removing it in fullyCancel stops a queued render from
     * starting after cancellation.
     */
    public Runnable pendingRunnable;
    /**
     * Created on the first showPreview, so it exists whenever pendingRunnable is non-null.
     */
    public Handler handler;
    /**
     * Selects which child refresh shows; change it through setIsLiveDrawer so the children are
     * rebuilt.
     */
    public boolean isLiveDrawer = false;

    public WatchPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // isLiveDrawer is still false here, so construction adds the frame and the static image
        // view, not the drawer.
        refresh(context);

    }

    /**
     * pendingRunnable is not cleared, so a later call removes the same callback again, which has
     * no effect.
     */
    public void fullyCancel(){
        if(pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);

        if(previewTask != null)
            previewTask.fullyCancel();

        previewTask = null;

    }

    /**
     * With create false this only returns the existing drawer, which may be null; with true it
     * builds the drawer once, in preview mode and with the face transition name.
     */
    public drawer.WatchFaceDrawerView ensureDrawer(boolean create){
        if(create && watchFaceDrawer == null){

            watchFaceDrawer = new drawer.WatchFaceDrawerView(getContext(),null);
            watchFaceDrawer.setTransitionName(getResources().getString(R.string.transition_face));
            watchFaceDrawer.setId(p0.a0.e_2.a());
            watchFaceDrawer.getWatchFaceDrawerObject().config.previewMode = true;

        }
        return watchFaceDrawer;
    }

    public void runLayout(){
        new LayoutRunnable(this).run();
    }

    /**
     * Returns true only when shape or ratio differs; the live flag is always written but never
     * counts as a change. Example: same shape, ratio 1.0 to 1.2 gives ratioChanged true, a
     * relayout, a refresh and true.
     */
    public boolean updateShape(WatchFrameLayout.WatchShape newShape, float newRatio, boolean live) {
        boolean shapeChanged = false;
        if(watchFrameLayout.shape != newShape){
            shapeChanged = true;
            watchFrameLayout.shape = newShape;
        }
        watchFrameLayout.live = live;
        if(shapeChanged) watchFrameLayout.requestLayout();

        boolean ratioChanged = false;
        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0.
        if(Float.compare(watchFrameLayout.aspectRatio, newRatio) != 0){
            ratioChanged = true;
            watchFrameLayout.aspectRatio = newRatio;
            watchFrameLayout.requestLayout();
        }

        boolean sthChanged = ratioChanged || shapeChanged;
        getStaticWatchView().setAspectRatio(watchFrameLayout.getAspectRatio());
        if(sthChanged) refresh(getContext());
        return sthChanged;
    }

    /**
     * Code 1 maps to Round, 2 to Square, and every other value, including 0 and negatives, to
     * Rectangular.
     */
    public boolean setShapeFromCode(int code, float newRatio, boolean live){
        WatchFrameLayout.WatchShape newShape;
        switch (code){
            case 1: newShape = WatchFrameLayout.WatchShape.Round; break;
            case 2: newShape = WatchFrameLayout.WatchShape.Square; break;
            default: newShape = WatchFrameLayout.WatchShape.Rectangular; break;
        }
        return updateShape(newShape, newRatio, live);
    }

    public void showPreview(final preset.PresetCatalog.WatchFaceEntry watchFaceEntry, final common.WatchFaceModel model,
                            final PreviewCallback callback, final boolean skipPalette, final boolean large, final boolean animate){

        this.fullyCancel();

        // Enabled so onPreExecute can read the current image as the renderer's starting bitmap.
        getStaticWatchView().setDrawingCacheEnabled(true);

        if(handler == null) handler = new Handler();

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                previewTask = new PreviewRenderTask(watchFaceEntry, model, callback, skipPalette, large, animate);
                previewTask.execute();
            }
        };
        // A second call within these 100 ms cancels this runnable through fullyCancel, so rapid
        // calls start only the last render.
        handler.postDelayed(pendingRunnable, 100);

    }

    /**
     * Safe to call repeatedly: the frame is created once and each child is added only while it has
     * no parent.
     */
    public void refresh(Context context){
        if(watchFrameLayout == null) {
            watchFrameLayout = new WatchFrameLayout(context);
            watchFrameLayout.setId(p0.a0.e_2.a());
        }
        if(watchFrameLayout.getParent() == null) {
            addView(watchFrameLayout);
            // Layout params are set after addView because the view has none before it is added.
            watchFrameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            watchFrameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // In edit mode the drawer is neither created nor shown; the static view goes INVISIBLE, so
        // it keeps its place in layout.
        if(isLiveDrawer){
            if(!isInEditMode())
                if(getWatchFaceDrawer().getParent() == null) {
                    addView(getWatchFaceDrawer());
                }
            if(!isInEditMode())
                getWatchFaceDrawer().setVisibility(VISIBLE);
            getStaticWatchView().setVisibility(INVISIBLE);
        } else {
            // Passing false avoids creating a drawer only to hide it.
            if(ensureDrawer(false) != null)
                ensureDrawer(false).setVisibility(GONE);

            if(getStaticWatchView().getParent() == null) {
                addView(getStaticWatchView());
                ((FrameLayout.LayoutParams)getStaticWatchView().getLayoutParams()).width = 0;
                ((FrameLayout.LayoutParams)getStaticWatchView().getLayoutParams()).height = 0;
            } else
                getStaticWatchView().setVisibility(VISIBLE);
        }

        final LayoutRunnable layoutRunnable = new LayoutRunnable(this);
        // Posted instead of run directly as in runLayout, so it runs later from the frame's
        // message queue.
        watchFrameLayout.post(layoutRunnable);
    }

    public float getAspectRatio(){
        return watchFrameLayout.getAspectRatio();
    }

    /**
     * Reads watchFrameLayout's ratio, so the frame must exist first; the constructor's refresh
     * ensures that.
     */
    public widget.AspectRatioImageView getStaticWatchView(){
        if(staticWatchView == null){
            staticWatchView = new widget.AspectRatioImageView(getContext());
            staticWatchView.setAspectRatio(watchFrameLayout.getAspectRatio());
            staticWatchView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            staticWatchView.setId(p0.a0.e_2.a());
        }
        return staticWatchView;
    }

    public drawer.WatchFaceDrawerView getWatchFaceDrawer(){
        return ensureDrawer(true);
    }

    @Override
    public void onDetachedFromWindow() {
        fullyCancel();
        super.onDetachedFromWindow();
    }

    /**
     * Unlike updateShape, this neither syncs the static view's ratio nor calls refresh.
     */
    public void setAspectRatio(float aspectRatio){
        if(Float.compare(watchFrameLayout.aspectRatio, aspectRatio) != 0) {
            watchFrameLayout.aspectRatio = aspectRatio;
            watchFrameLayout.requestLayout();
        }
    }

    public void setIsLiveDrawer(boolean live) {
        boolean changed = live != isLiveDrawer;
        isLiveDrawer = live;
        if(changed)
            refresh(getContext());
    }

    public interface PreviewCallback{
    }

    /**
     * AsyncTask for loading the preview of the watch face
     */
    public class PreviewRenderTask extends AsyncTask<Integer, Void, Bitmap> {
        public Context context;
        public common.WatchFaceModel model;
        public preset.PresetCatalog.WatchFaceEntry entry;
        public boolean large;
        public PreviewCallback callback;
        /**
         * Color data computed in the background only when colors are wanted; cleared after
         * onPostExecute handles it.
         */
        public l1.b_2 palette;
        /**
         * Taken from the model's noiseColorPrimary and used wherever the palette lacks a swatch;
         * stays 0 if the model was missing.
         */
        public int fallbackColor;
        public boolean noPalette;
        public boolean animate = true;
        /**
         * Drawing cache read on the main thread before the task runs; it is returned unchanged if
         * rendering is skipped or throws.
         */
        private Bitmap cachedBitmap;

        public PreviewRenderTask(preset.PresetCatalog.WatchFaceEntry entry, common.WatchFaceModel model, PreviewCallback callback, boolean noPalette, boolean large, boolean animate) {
            this.noPalette = noPalette;
            this.large = large;
            context = getStaticWatchView().getContext();
            this.model = model;
            this.entry = entry;
            this.callback = callback;
            this.animate = animate;
        }

        /**
         * Nulling context and model makes doInBackground skip rendering if it has not reached its
         * check yet; exceptions are logged, not thrown.
         */
        public void fullyCancel(){
            try {
                this.cancel(true);

                if(getStaticWatchView() != null) {
                    ImageView staticWatchView = getStaticWatchView();
                    if(staticWatchView != null)
                        staticWatchView.animate().cancel();
                }

                this.context = null;
                this.model = null;
            } catch (Exception e) {
                common.ErrorReporter.logException(e, "PresetViewHolder", "fullyCancel");
            }
        }

        @Override
        public void onPreExecute() {
            cachedBitmap = getStaticWatchView().getDrawingCache();
        }

        @Override
        public Bitmap doInBackground(Integer[] params) {
            // Width is 600 when large, else 300; height is width times the ratio, e.g. 300 × 1.25
            // gives 375, truncated by the int cast.
            int iSize = large ? 600 : 300;
            Bitmap b = null;
            try {
                b = cachedBitmap;
                if (context != null && model != null && entry != null) {
                    if (!isCancelled()) {
                        b = render.WatchFaceRenderer.render(getStaticWatchView().getContext(), model, entry, b, noPalette, large, false,
                                iSize, (int) (iSize * watchFrameLayout.getAspectRatio()),
                                this);
                    }
                    // Set even after cancellation, as long as context, model and entry were
                    // non-null.
                    fallbackColor = model.settings.noiseColorPrimary;
                }

                // Colors come from b, which may still be the cached bitmap if rendering was
                // skipped.
                if (!noPalette && callback != null && !isCancelled()) {
                    palette = new l1.b_2.b_3(b).a();
                }
            } catch (Exception e){
                // on failure the drawing cache is kept as the preview
            }
            return b;
        }

        @Override
        public void onPostExecute(Bitmap b) {
            // The image is set only when not cancelled and the bitmap is non-null; a recycled
            // bitmap is not set, but the view is still shown.
            if(!isCancelled())
                if(getStaticWatchView() != null && b != null){

                    ImageView iv = getStaticWatchView();
                    if(iv != null) {
                        if(!b.isRecycled())
                            try {
                                iv.setImageBitmap(b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        int w = iv.getWidth();

                        // Fades from fully transparent to opaque over 300 ms; otherwise the view
                        // is shown at full opacity at once.
                        if (animate) {
                            iv.setAlpha(0.0f);
                            iv.setVisibility(VISIBLE);
                            iv.animate().setDuration(300).alpha(1);
                        } else {
                            iv.setAlpha(1.0f);
                            iv.setVisibility(VISIBLE);
                        }
                    }
                }

            // Here callback must be a PreviewHost, or the cast throws ClassCastException.
            if(!isCancelled()) {
                if (!noPalette && b != null && palette != null && callback != null) {
                    PreviewCallback callback = this.callback;
                    int fallbackColor = this.fallbackColor;

                    final PreviewHost wPreviewView =
                            (PreviewHost)callback;
                    final WatchPreviewHolder previewHolder = wPreviewView.holder;
                    previewHolder.hasPalette = true;
                    // The host's animate flag shadows the task's and drives the icon and accent
                    // animations.
                    boolean animate = wPreviewView.animate;

                    l1.b_2.d_2 swatch = palette.c.get(l1.c_2.d);
                    // Uses the swatch stored under l1.c_2.d, or fallbackColor when it is absent.
                    final int colorPrimary = swatch != null ? swatch.d : fallbackColor;

                    int colorAccent = fallbackColor;

                    ImageView favIcon = previewHolder.favIcon;
                    if(favIcon != null){
                        swatch = palette.c.get(l1.c_2.e);
                        // Uses the swatch under l1.c_2.e, or opaque black; the icon itself is
                        // tinted white on that oval.
                        int colorFavIcon = swatch != null ? swatch.d : 0xff000000;

                        GradientDrawable iconDrawable = new GradientDrawable();
                        iconDrawable.setShape(GradientDrawable.OVAL);
                        iconDrawable.setColor(colorFavIcon);

                        favIcon.setBackground(iconDrawable);
                        favIcon.setColorFilter(0xffffffff );
                        favIcon.setAlpha(1.0f);
                        if(animate){
                            favIcon.setScaleX(0);
                            favIcon.setScaleY(0);
                            favIcon.animate()
                                    .alpha(1.0f)
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setInterpolator(new OvershootInterpolator());
                        } else {
                            favIcon.setScaleX(1);
                            favIcon.setScaleY(1);
                        }
                    }

                    // With an accent indicator, the indicator is shown and the accent stays
                    // fallbackColor; without one, the accent becomes colorPrimary.
                    View view = previewHolder.accentIndicator;
                    if(view != null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        colorAccent = colorPrimary;
                    }

                    view = previewHolder.accentBackground;
                    if(animate){
                        // Only animates from a ColorDrawable, since the start color is read from
                        // it; ArgbEvaluator blends each channel instead of the raw int, after a
                        // 100 ms delay.
                        if(view != null && view.getBackground() instanceof ColorDrawable){
                            ObjectAnimator ccrAnimation = ObjectAnimator.ofInt(
                                    view,
                                    "BackgroundColor",
                                    ((ColorDrawable)view.getBackground()).getColor(),
                                    colorAccent);
                            ccrAnimation.setEvaluator(new ArgbEvaluator());
                            ccrAnimation.setStartDelay(100);
                            ccrAnimation.setInterpolator(new LinearInterpolator());
                            ccrAnimation.start();
                        }
                    } else if (view != null) {
                        view.setBackgroundColor(colorAccent);
                    }
                }
                // Cleared even when the color branch did not run, but only if the task was not
                // cancelled.
                palette = null;
                context = null;
            }
        }
    }
}
