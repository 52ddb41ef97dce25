/*
 * Frame layout that shows a watch preview inside an aspect-ratio container, either as a static
 * image view or as a live face view. rebuildViews creates the container once, adds the content
 * view that liveDrawer selects and hides the other, then calls layoutPreview. layoutPreview sizes
 * and centers that content inside the container at a fraction of its width that depends on the
 * background type. Shape and ratio changes go through updateShape, which rebuilds only when
 * something changed. loadPreview cancels any pending load and starts an asynchronous render whose
 * token is kept, so cancelLoad, also run on detach, can flag it.
 */
package com.mitazo.wristwear.pujieblack.controls;

import app.listeners.CallbackAdapter;
import app.listeners.CallbackDispatcher;

import app.dispatch.MultiCallback;

import app.ui.enums.WatchSize;

import app.preview.PreviewImageCallback;
import app.preview.PreviewRenderTask;

import app.async.AsyncLoader;

import app.easing.ui.FitProviderFragment;
import app.easing.ui.BaseBottomSheetDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.watchface.ImageWatchView;

import app.calendar.WatchFaceView;

import app.render.ShareHelper;

import app.util.DensityUtils;

public class WatchPreviewView extends FrameLayout {
    //**************************************************************************
    // Config parameters
    //**************************************************************************
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    //**************************************************************************
    // States
    //**************************************************************************
    public boolean liveDrawer;

    //**************************************************************************
    // Content views
    //**************************************************************************
    public ImageWatchView staticWatchView;
    /**
     * Created lazily by getWatchFaceDrawer and stays null until live mode or a getter asks for it.
     */
    public WatchFaceView  watchFaceDrawer;
    /**
     * Created by the constructor's rebuildViews call, so the other methods rely on it being
     * non-null.
     */
    public AspectFrameView aspectFrame;
    /**
     * Token of the latest asynchronous load; each new load replaces it.
     */
    public AsyncLoader.LoadToken loadTask;
    public Bitmap previewBitmap;

    //**************************************************************************
    // Construction
    //**************************************************************************
    public WatchPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cleared before the first rebuild, so construction adds the static image view.
        liveDrawer = false;

        rebuildViews(context);
    }

    //**************************************************************************
    // View switching and management
    //**************************************************************************
    public final void rebuildViews(Context context) {
        // Creates the aspect frame container once
        if (this.aspectFrame == null) {
            // The first build uses a square ratio of 1 and the Round background; later shape calls
            // change both.
            AspectFrameView frame = new AspectFrameView(context, null);
            frame.aspectRatio = 1.0f;
            frame.backgroundType = AspectFrameView.BackgroundType.Round;
            this.aspectFrame = frame;
            frame.setId(View.generateViewId());
        }

        // Added only while detached, so repeated rebuilds never add it twice; it fills the width
        // and takes its height from its content.
        if (this.aspectFrame.getParent() == null) {
            this.addView(this.aspectFrame);
            this.aspectFrame.getLayoutParams().width  = android.widget.FrameLayout.LayoutParams.MATCH_PARENT;
            this.aspectFrame.getLayoutParams().height = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        if (liveDrawer) {
            // In the layout editor the live view is never created, but the static view is still
            // hidden.
            if (!isInEditMode()) {
                WatchFaceView view = getWatchFaceDrawer();
                if (view.getParent() == null) {
                    this.addView(this.getWatchFaceDrawer());
                }

                view.setVisibility(VISIBLE);
            }

            this.getStaticWatchView().setVisibility(INVISIBLE);
        } else {
            // Read directly rather than through the getter, so static mode never creates a live
            // view.
            if (watchFaceDrawer != null) {
                watchFaceDrawer.setVisibility(GONE);
            }

            if (getStaticWatchView().getParent() == null) {
                // Added at zero size; layoutPreview then sets its real width and height.
                this.addView(this.getStaticWatchView());
                ((FrameLayout.LayoutParams) this.getStaticWatchView().getLayoutParams()).width  = 0;
                ((FrameLayout.LayoutParams) this.getStaticWatchView().getLayoutParams()).height = 0;
            } else {
                // Only a view that was already attached needs to be made visible again.
                this.getStaticWatchView().setVisibility(VISIBLE);
            }
        }

        // Not immediate: the sizing runs after the container has had a chance to be measured.
        layoutPreview(false);
    }

    /**
     * Lazily builds the image view in a software layer, centered and fitted, with the container's
     * aspect ratio; aspectFrame must already exist.
     */
    public ImageWatchView getStaticWatchView() {
        if (staticWatchView == null) {
            ImageWatchView view = new ImageWatchView(getContext(), null);
            view.scale = 1.0f;
            view.setLayerType(LAYER_TYPE_SOFTWARE, null);
            staticWatchView = view;
            view.setAspectRatio(aspectFrame.getAspectRatio());
            staticWatchView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            staticWatchView.setId(View.generateViewId());
        }
        return staticWatchView;
    }

    /** The live face view, under the name the settings pages use. */
    public WatchFaceView getWatchFaceView() {
        return getWatchFaceDrawer();
    }

    public WatchFaceView getWatchFaceDrawer() {
        if(watchFaceDrawer == null) {
            watchFaceDrawer = new WatchFaceView(getContext());
            watchFaceDrawer.setTransitionName(getResources().getString(R.string.transition_face));
            watchFaceDrawer.setId(View.generateViewId());
        }
        return watchFaceDrawer;
    }

    //**************************************************************************
    // UI events
    //**************************************************************************
    @Override
    public final void onDetachedFromWindow() {
        // The pending load is flagged before the view leaves the window.
        cancelLoad();
        super.onDetachedFromWindow();
    }

    //**************************************************************************
    // Preview fitter
    //**************************************************************************
    public final void layoutPreview(boolean immediate) {
        if (isInEditMode()) { return; }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View view = liveDrawer ? getWatchFaceDrawer() : getStaticWatchView();
                int width = aspectFrame.getMeasuredWidth();
                // An unmeasured container (width 0) falls back to 263 dp, or to 0 when there is no
                // context.
                width = width != 0 ? width : ((getContext() != null) ? (int) DensityUtils.dpToPx(getContext(), 263.0f) : 0);
                // Height follows the container ratio; a width of 300 with ratio 1.2 gives 360.
                int height = (int) (width * (aspectFrame.getAspectRatio()));

                float watchScaleAdjust = 1.0f;
                AspectFrameView.BackgroundType bgType = aspectFrame.getBackgroundType();
                // Scale depends on the declaration order of the background types
                switch (bgType.ordinal()) {
                    // Ordinal 0 gets 0.85 and ordinals 1 and 2 get 0.71; any other ordinal keeps
                    // 1.0.
                    case 0:
                        watchScaleAdjust = 0.85f;
                        break;
                    case 1:
                    case 2:
                        watchScaleAdjust = 0.71f;
                        break;
                }

                // With 300 by 300 and 0.85, the content is 255 by 255 and shifted by (300 - 255) /
                // 2 = 22.5, truncated to 22 on each axis, which centers it.
                int adjustedWidth = (int) (width * watchScaleAdjust);
                int adjustedHeight = (int) (height * watchScaleAdjust);
                int ty = (int) ((height - adjustedHeight) / 2.0F);
                int tx = (int) ((width - adjustedWidth) / 2.0F);

                view.setTranslationX(tx);
                view.setTranslationY(ty);
                ((FrameLayout.LayoutParams) view.getLayoutParams()).width = adjustedWidth;
                ((FrameLayout.LayoutParams) view.getLayoutParams()).height = adjustedHeight;
                // Requests a new layout so the changed layout params take effect.
                requestLayout();
            }
        };
        // Immediate runs on the calling thread now; otherwise the sizing is queued on the
        // container.
        if (immediate) {
            runnable.run();
        } else {
            aspectFrame.post(runnable);
        }
    }

    //**************************************************************************
    // Content setting
    //**************************************************************************
    public final void cancelLoad() {
        if (loadTask != null) {
            // Only sets the token's cancelled flag; the field itself is not cleared.
            loadTask.cancelled = true;
        }
    }

    /** cancelLoad under the name the preset tiles call before a new load. */
    public final void reset() {
        cancelLoad();
    }

    //**************************************************************************
    // Preview updating
    //**************************************************************************
    /** setScreenShape under the name the preset tiles call. */
    public final boolean setup(WatchSize watchShape, float aspectRatio, boolean allowAnimation) {
        return setScreenShape(watchShape, aspectRatio, allowAnimation);
    }

    public final boolean setScreenShape(WatchSize watchShape, float aspectRatio, boolean allowAnimation) {
        // Round and Square map to the matching background type; any other size, null included,
        // maps to Rectangular.
        return updateShape(watchShape == WatchSize.Round ? AspectFrameView.BackgroundType.Round : watchShape == WatchSize.Square ? AspectFrameView.BackgroundType.Square : AspectFrameView.BackgroundType.Rectangular, aspectRatio, allowAnimation);
    }

    public final boolean updateShape(final AspectFrameView.BackgroundType backgroundType, final float aspectRatio, final boolean allowAnimation) {
        AspectFrameView frame = aspectFrame;
        // A changed background type triggers a relayout of the container even when the ratio is
        // unchanged.
        boolean shapeChanged = frame.backgroundType != backgroundType;
        frame.backgroundType = backgroundType;
        if (shapeChanged) {
            frame.requestLayout();
        }

        boolean changed = false;
        AspectFrameView ratioFrame = aspectFrame;
        // Exact float comparison: any ratio difference, or a shape change alone, counts as a
        // change.
        if (Float.compare(ratioFrame.aspectRatio, aspectRatio) != 0) {
            ratioFrame.aspectRatio = aspectRatio;
            ratioFrame.requestLayout();
            changed = true;
        } else if (shapeChanged) {
            changed = true;
        }

        // The static view takes the container's ratio on every call, changed or not.
        this.getStaticWatchView().setAspectRatio(aspectFrame.getAspectRatio());
        if (changed) {
            rebuildViews(getContext());
        }
        return changed;
    }

    /** Sizes the preview for a screen of width by height, keeping its shape. */
    public final boolean configure(float width, float height, boolean allowAnimation) {
        // The ratio is height over width, so 320 by 360 gives 1.125; the current background type
        // is kept.
        return updateShape(aspectFrame.backgroundType, height / width, allowAnimation);
    }

    public final void loadPreview(final app.preset.PresetManager.StoredPreset config, final boolean reloadFaces, final boolean isRoundWatch, final boolean isPreviewMode) {
        cancelLoad();
        // The static image stays hidden while the new preview renders.
        this.getStaticWatchView().setVisibility(INVISIBLE);
        this.loadTask = AsyncLoader.load(
            new PreviewRenderTask(this, config, reloadFaces, isRoundWatch),
            new PreviewImageCallback(this, isPreviewMode)
        );
    }

    /** Whether a preview image has been shown (set by the card thumbnail callbacks). */
    public boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setIsLiveDrawer(boolean liveDrawer) {
        // Rebuilds only when the mode actually flips, so repeated calls with the same value do
        // nothing.
        boolean changed = liveDrawer != this.liveDrawer;
        this.liveDrawer = liveDrawer;

        if ( changed ) {
            rebuildViews(getContext());
        }
    }

    /**
     * Unlike updateShape, only the container relayouts: the static view's ratio and the content
     * sizing are left as they were.
     */
    public void setAspectRatio(float aspectRatio) {
        AspectFrameView frame = aspectFrame;
        if (Float.compare(frame.aspectRatio, aspectRatio) != 0) {
            frame.aspectRatio = aspectRatio;
            frame.requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectFrame.getAspectRatio();
    }

    public void setPermissionListener(final ScreenMetrics context) {
        // Outside the layout editor, live mode has already created watchFaceDrawer through
        // rebuildViews, and this registration relies on that.
        if (!liveDrawer) {
            return;
        }
        watchFaceDrawer.setWatchFaceEventHandler(new WatchFaceView.EventHandler() {
            @Override
            public void onEnter() {
                BaseBottomSheetDialog dialog = new FitProviderFragment();
                // The dialog's dismiss callback is a CallbackDispatcher bound to this view; the
                // dialog is shown with the screen metrics' fragment manager and an empty tag.
                dialog.dismissListener = new CallbackDispatcher(WatchPreviewView.this, 10);
                ((FitProviderFragment) dialog.self).show(context.getSupportFragmentManager(), "");
            }

            @Override
            public void onExit() {
                DeviceUtil util = DeviceUtil.instance;
                DeviceUtil.PermissionRequest request = DeviceUtil.PermissionRequest.Calendar;
                // Requests the calendar permission through DeviceUtil with the flag set and a
                // MultiCallback tied to this handler and the screen metrics.
                util.requestPermission(context, request, true, new MultiCallback(3, this, context));
            }

            @Override
            public void onUpdate() {
                DeviceUtil util = DeviceUtil.instance;
                DeviceUtil.PermissionRequest request = DeviceUtil.PermissionRequest.Location;
                // Requests the location permission the same way, with a CallbackAdapter as the
                // callback.
                util.requestPermission(context, request, true, new CallbackAdapter(1, this, context));
            }
        });
    }
}
