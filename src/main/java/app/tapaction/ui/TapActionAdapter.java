/*
 * Shows a list of tap actions in a RecyclerView, giving each row a label and an icon that is drawn
 * off the main thread. configure stores the list, the mode and the circular flag, and creates one
 * shared WatchFaceDrawer when needed. The icon tasks use that drawer both to render full page
 * previews and to colour round icons. onBindViewHolder sizes the image, sets the label and click
 * handler, then starts an IconLoadTask. A weak reference to the task sits in an AsyncDrawable
 * placeholder, so a later bind of the same view can find the task and cancel or keep it. Each task
 * picks a preview render, drawTextIcon, drawCircleIcon or the action's own bitmap by tap type and
 * the circular flag.
 */
package app.tapaction.ui;

import app.dispatch.ClickListener;

import app.cloud.TaggedHolder;

import app.graphics.CanvasUtils;
import app.graphics.ShapePool;
import app.graphics.AnimationHost;

import app.ui.enums.ActivityType;
import app.ui.enums.ChartRange;

import app.ui.ItemBinding;

import app.calendar.ThemeColors;

import app.util.DensityUtils;
import app.util.SharedHelpers;

import widget.settings.TapViewSettings;

import app.forecast.PrefsProvider;
import app.forecast.TapAction;
import app.forecast.ElementCatalog;
import app.forecast.WatchFaceDrawer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.SquareCanvasImageView;

import java.time.ZonedDateTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter over a caller-owned list of TapAction; every row uses one layout and one holder class.
 */
public final class TapActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public TapActionAdapter(Context ctx, ArrayList<TapAction> items, ElementCatalog.ActionMode listMode, boolean circularTapMode)
    {
        // configure does not read iconTypeface, so calling it before the font is loaded works; the
        // font is read only later, when drawTextIcon runs.
        configure(ctx, items, listMode, circularTapMode);

        // drawTextIcon draws each action's actionIcon string with this font, so the asset has to
        // be present.
        this.iconTypeface = Typeface.createFromAsset(ctx.getAssets(), "Material-Design-Iconic-Font.ttf");
    }

    /**
     * Can be called again to swap the list, mode or circular flag. The list is kept by reference,
     * not copied, so the caller's later changes show after the next notify.
     */
    public void configure(Context context, ArrayList<TapAction> items, ElementCatalog.ActionMode mode, boolean circular)
    {
        this.mode = mode;
        this.items = items;
        this.circular = circular;

        // the preview drawer renders the page previews and supplies the colours of the circular icons
        if ((this.mode == ElementCatalog.ActionMode.VIEW_ACTIONS || this.mode == ElementCatalog.ActionMode.DEFAULT_ACTIONS || this.circular) && this.preview == null) {
            // Built only once: later calls find preview non-null and keep the existing drawer with
            // the settings it was given at creation.
            this.preview = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Preview);
            this.preview.applySettings(context, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false));
        }

        // Rebinds every row, which starts a new icon load for each visible holder.
        this.notifyDataSetChanged();
    }

    /** configure under the name the action list's refresh calls. */
    public void update(Context context, ArrayList<TapAction> items, ElementCatalog.ActionMode mode, boolean circular) {
        configure(context, items, mode, circular);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder passes it
        // straight to inflate.
        return R.layout.view_holder_tap_action_layout;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final TapAction action = items.get(index);

            // Page preview types get a fixed 112 dp square, e.g. 224 px at density 2.0. Every
            // other type goes back to the size the layout gave the image, because a recycled
            // holder may still carry the larger preview size.
            switch (action.tapType) {
                case CalendarView:
                case TapView:
                case FitViewSteps:
                case FitViewWalking:
                case FitViewRunning:
                case FitViewBiking:
                case WeatherViewToday:
                case WeatherViewDaily:
                    ((SquareCanvasImageView) viewHolder.binding.image).getLayoutParams().width = (int)DensityUtils.dpToPx(((LinearLayout) viewHolder.binding.container).getContext(), 112.f);
                    ((SquareCanvasImageView) viewHolder.binding.image).getLayoutParams().height = ((SquareCanvasImageView) viewHolder.binding.image).getLayoutParams().width;
                    break;
                default:
                    ((SquareCanvasImageView) viewHolder.binding.image).getLayoutParams().width = viewHolder.defaultImageWidth;
                    ((SquareCanvasImageView) viewHolder.binding.image).getLayoutParams().height = viewHolder.defaultImageHeight;
                    break;
            }

            ((TextView) viewHolder.binding.name).setText(this.mode == ElementCatalog.ActionMode.DEFAULT_ACTIONS ? action.getDisplayLabel(viewHolder.binding.root.getContext()) : action.describeType(viewHolder.binding.root.getContext()));

            ((LinearLayout) viewHolder.binding.container).setOnClickListener(new ClickListener(index, viewHolder, action, 1));

            // hide selection marker
            ((ImageView) ((TaggedHolder) viewHolder.binding.selectionIndicator).secondary).setVisibility(index == -1 ? View.VISIBLE : View.GONE);

            final Context context = viewHolder.binding.root.getContext();

            // While a load is pending, the drawable is the placeholder from the earlier bind. Once
            // the load finishes it is replaced by a plain bitmap, so no task is found.
            Drawable drawable = ((SquareCanvasImageView) viewHolder.binding.image).getDrawable();
            ViewHolder.IconLoadTask oldTask = null;

            if (drawable instanceof ViewHolder.AsyncDrawable) {
                ViewHolder.AsyncDrawable asyncDrawable = (ViewHolder.AsyncDrawable) drawable;
                oldTask = asyncDrawable.taskRef.get();
            }

            // If the holder was recycled for another row, e.g. from position 3 to 7, the old task
            // is cancelled so its result cannot land on the new row. If the same position is bound
            // again while its task is still referenced, the pending load is kept.
            if (oldTask != null) {
                if (oldTask.position != index) {
                    oldTask.cancel(true);
                } else {
                    // Size, label and click listener were already refreshed above, so only
                    // starting a second load is skipped.
                    return;
                }
            }

            // The task's constructor reads the image's drawing cache on the main thread, before
            // the placeholder below replaces the drawable.
            ViewHolder.IconLoadTask task = viewHolder.new IconLoadTask((SquareCanvasImageView) viewHolder.binding.image, action, index);

            // The placeholder must be installed before execute, so that any bind arriving before
            // the result can see the running task.
            ViewHolder.AsyncDrawable asyncDrawable = viewHolder.new AsyncDrawable(context.getResources(), task);
            ((SquareCanvasImageView) viewHolder.binding.image).setImageDrawable(asyncDrawable);
            // AsyncTask.execute runs doInBackground on the shared serial executor, one icon at a
            // time.
            task.execute();
        }
    }

    /**
     * The same list object passed to configure; getItemCount and onBindViewHolder read it
     * directly.
     */
    public ArrayList<TapAction> items;
    /**
     * Created in configure only for the view or default action modes, or for circular mode. It is
     * shared by all icon tasks, and each preview render resets and reconfigures its page first.
     */
    public WatchFaceDrawer preview;

    public ElementCatalog.ActionMode mode;
    /**
     * When true, icons for non-preview types are drawn as rings in the preview's tap view colours,
     * which is why configure then creates preview.
     */
    public boolean circular = false;

    public final Typeface iconTypeface;

    public interface Listener2
    {
        /**
         * Receives the chosen action, whether the click was long, and its position.
         */
        void onActionSelected(TapAction action, boolean longClick, int index);
    }

    public Listener2 listener = null;

    /** What the picker pages hand a chosen action to (the picker dialog). */
    public interface OnActionChosenListener extends Listener2 {
    }



    /**
     * Binds one row's views through ItemBinding and also hosts the icon drawing helpers and the
     * async types. It is an inner class so those helpers can reach the adapter's preview and font.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        public final static int VIEW_TYPE = 0;

        public final ItemBinding binding;

        /**
         * The image size set by the layout, captured before any bind changes it, and restored for
         * non-preview types.
         */
        private int defaultImageWidth;
        private int defaultImageHeight;

        public ViewHolder(View itemView)
        {
            super(itemView);

            ThemeColors.applyElevation(itemView, ThemeColors.ElevationLevel.Dialog);

            LinearLayout layout = (LinearLayout) itemView;
            // missingId always holds the id being looked up next, so the exception names the first
            // absent view, checked in order: image, name, selection indicator.
            int missingId = R.id.image;
            SquareCanvasImageView image = (SquareCanvasImageView) SharedHelpers.findViewByIdRecursive(itemView, R.id.image);
            if (image != null) {
                this.defaultImageWidth = image.getLayoutParams().width;
                this.defaultImageHeight = image.getLayoutParams().height;
                missingId = R.id.name;
                TextView name = (TextView) SharedHelpers.findViewByIdRecursive(itemView, R.id.name);
                if (name != null) {
                    missingId = R.id.selection_indicator;
                    View indicator = SharedHelpers.findViewByIdRecursive(itemView, R.id.selection_indicator);
                    if (indicator != null) {
                        ImageView indicatorImage = (ImageView) indicator;
                        TaggedHolder selectionIndicator = new TaggedHolder(3, indicatorImage, indicatorImage);
                        // binding is final and is assigned only here, so this return is the only
                        // way the constructor finishes normally.
                        this.binding = new ItemBinding(layout, layout, image, name, selectionIndicator, 3);
                        return;
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            // Throwing here means no holder with unset views ever reaches a bind.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Renders one row's icon in the background. The view is held weakly, so a slow or
         * cancelled load does not keep a detached view alive. position records the row the load
         * was started for, and onBindViewHolder compares it to decide whether to cancel.
         */
        public final class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {
            public final WeakReference<SquareCanvasImageView> viewRef;
            public final TapAction action;
            public final int position;
            public Bitmap cache;

            public IconLoadTask(SquareCanvasImageView view, TapAction action, int position) {
                this.viewRef = new WeakReference<>(view);
                this.action = action;
                this.position = position;

                // The view's drawing cache bitmap becomes the drawing target when possible; if
                // reading it throws, the cache is built and read again.
                try {
                    this.cache = view.getDrawingCache();
                } catch (Exception e) {
                    view.buildDrawingCache();
                    this.cache = view.getDrawingCache();
                }

                // A recycled bitmap cannot be drawn into, so it is dropped and the draw code
                // allocates a fresh one.
                if (this.cache != null && this.cache.isRecycled())
                    this.cache = null;
            }

            @Override
            public final void onPostExecute(Bitmap icon) {
                // AsyncTask calls onCancelled instead of this method after a cancel, so a
                // cancelled load never sets its bitmap. A null icon leaves the blank placeholder
                // in place.
                if (this.viewRef != null && icon != null) {
                    SquareCanvasImageView image = this.viewRef.get();
                    if (image != null) {
                        image.setImageBitmap(icon);
                    }
                }
            }

            @Override
            public final Bitmap doInBackground(Void... nothing) {
                // Returns null when the view is gone, because its context is needed below.
                if (this.viewRef == null)
                    return null;

                SquareCanvasImageView image = this.viewRef.get();
                if (image == null)
                    return null;

                Context context = image.getContext();

                switch (action.tapType) {

                    case CalendarView:
                    case TapView:
                    case FitViewSteps:
                    case FitViewWalking:
                    case FitViewRunning:
                    case FitViewBiking:
                    case WeatherViewToday:
                    case WeatherViewDaily:

                        Bitmap realIcon = null;

                        try {
                            // The side is a third of the screen width, e.g. 1080 px gives 360 px.
                            // The drawing cache is reused only at exactly that size, and it is
                            // cleared because it still holds the previous row's pixels.
                            int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 3.f);

                            final Canvas canvas;
                            if (this.cache != null) {
                                realIcon = this.cache;
                                if (realIcon.getWidth() != width || realIcon.getHeight() != width) {
                                    // On a size mismatch a fresh bitmap is drawn instead, and the
                                    // cache is left as it was.
                                    realIcon = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                                    canvas = new Canvas(realIcon);
                                } else {
                                    canvas = new Canvas(realIcon);
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                }
                            } else {
                                realIcon = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                                canvas = new Canvas(realIcon);
                            }

                            TapActionAdapter adapter = getOuter();

                            // toggle ambient mode to reset the drawer's state
                            adapter.preview.setAmbientMode(true, true);
                            adapter.preview.setAmbientMode(false, true);

                            // Selects which page the shared drawer shows for this tap type before
                            // it draws.
                            switch (action.tapType) {
                                case CalendarView:
                                    adapter.preview.showCalendarPage(true, false);
                                    break;

                                case FitViewSteps:
                                    adapter.preview.showActivityPage(true, ActivityType.Steps, false);
                                    break;
                                case FitViewWalking:
                                    adapter.preview.showActivityPage(true, ActivityType.Walking, false);
                                    break;
                                case FitViewRunning:
                                    adapter.preview.showActivityPage(true, ActivityType.Running, false);
                                    break;
                                case FitViewBiking:
                                    adapter.preview.showActivityPage(true, ActivityType.Biking, false);
                                    break;

                                case WeatherViewToday:
                                    adapter.preview.showForecastPage(true, ChartRange.Hourly, false);
                                    break;
                                case WeatherViewDaily:
                                    adapter.preview.showForecastPage(true, ChartRange.Daily, false);
                                    break;

                                case TapView:
                                    adapter.preview.setComplicationsVisible(true, false);
                                    break;
                            }

                            // Prepares the drawer for the direct canvas draw. A failing redraw
                            // request is ignored, so the draw below still runs.
                            adapter.preview.resetDrawing(true);

                            try {
                                adapter.preview.requestRedraw();
                            } catch (Exception e) {
                            }

                            // the face is drawn twice onto the same canvas
                            ZonedDateTime dt = ZonedDateTime.now();
                            // Both passes use the same moment, so the second pass draws the same
                            // time as the first.
                            adapter.preview.drawWatchFace(canvas, new Rect(0, 0, width, width), dt, true, true, false);
                            adapter.preview.drawWatchFace(canvas, new Rect(0, 0, width, width), dt, true, true, false);

                            return realIcon;
                        } catch (Exception e) {
                        }
                        // Any exception while preparing or drawing, including when preview was
                        // never created, gives null and leaves the blank placeholder.
                        return null;

                    default:
                        break;
                }

                // The remaining types are chosen by their position in the enum.
                int ordinal = action.tapType.ordinal();

                // the first action type is always drawn as a text icon
                if (ordinal == 0)
                    return drawTextIcon(context, this.cache, this.action);

                // if round-face tap mode
                if (circular)
                    return drawCircleIcon(context, this.cache, this.action);

                // These four positions use the action's own bitmap and load one only when
                // action.icon is unset. The converted bitmap is not stored on the action here,
                // unlike in drawCircleIcon.
                if (ordinal == 1 || ordinal == 2 || ordinal == 29 || ordinal == 41) {
                    Bitmap icon = action.icon;
                    if (icon != null)
                        return icon;

                    // need to draw icon
                    return CanvasUtils.drawableToBitmap(action.loadIcon(context), Integer.MAX_VALUE);
                }

                // Every other type is drawn as a glyph from the icon font.
                return drawTextIcon(context, this.cache, this.action);
            }
        }


        /**
         * Draws the action's glyph centred in a 64 dp square, or in the cache bitmap at its own
         * size. At density 2.0 the side is 128 px and the text size 64 px. The glyph is centred at
         * x 64 with y = 128 / 3 × 2.2 ≈ 93.9 px, below the middle.
         */
        public final Bitmap drawTextIcon(Context context, Bitmap cache, TapAction action) {
            int width = (int)DensityUtils.dpToPx(context, 64.f);
            int height = (int)DensityUtils.dpToPx(context, 64.f);

            final Canvas canvas;
            // A reused cache is cleared because it still holds earlier pixels.
            if (cache != null && !cache.isRecycled()) {
                width = cache.getWidth();
                height = cache.getHeight();

                canvas = new Canvas(cache);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(cache);
            }

            // With no action or no glyph, a cleared bitmap is still returned, so the row shows an
            // empty icon.
            if (action == null || action.actionIcon == null) {
                return cache;
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(getOuter().iconTypeface);
            paint.setTextSize((float) height / 2.f);
            paint.setColor(ThemeColors.resolveColor(context, R.attr.colorOnSurface));

            CanvasUtils.drawTextCenteredTruncated(canvas, paint, width / 2.f, (float) height / 3.f * 2.2f, width, action.actionIcon, false);

            return cache;
        }


        /**
         * Draws a filled disc with an outer ring in the preview's tap view colours, then the glyph
         * or the bitmap in the middle. Any exception returns null.
         */
        public final Bitmap drawCircleIcon (Context context, Bitmap cache, TapAction action){
            try {
                int width = (int)DensityUtils.dpToPx(context, 64.f);
                Canvas canvas = null;

                // The task's constructor has already dropped a recycled cache, so a non-null cache
                // from doInBackground can be drawn into.
                if (cache == null) {
                    cache = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(cache);
                } else {
                    width = cache.getWidth();
                    canvas = new Canvas(cache);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }

                // The loaded bitmap is stored on the action, so later renders of the same action
                // skip the load.
                if (action.icon == null && action.actionIcon == null) {
                    action.icon = CanvasUtils.drawableToBitmap(action.loadIcon(context), Integer.MAX_VALUE);
                }

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                float halfWidth = width / 2.f;
                ShapePool.PooledShape circleShape = ShapePool.obtainPoint(halfWidth, halfWidth);

                // For a 128 px side: half width 64, radius 57.6, stroke 1.728. The ring is centred
                // at radius plus half the stroke, 58.464, so it lies just outside the fill and its
                // inner edge meets the disc.
                float radius = halfWidth * .9f;
                float strokeWidth = 0.03f * radius;
                PointF center = circleShape.point;

                TapViewSettings tapSettings = getOuter().preview.faceContext.settings.tapView;
                int ringColor = CanvasUtils.blendColors(1.0f, tapSettings.colorFour.value, tapSettings.colorThree.value);
                int backgroundColor = getOuter().preview.faceContext.settings.tapView.colorThree.value;

                // filled background circle with an outline ring
                paint.setColor(backgroundColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(center.x, center.y, radius, paint);
                paint.setColor(ringColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(center.x, center.y, strokeWidth / 2.f + radius, paint);

                if (action.actionIcon != null) {
                    paint.setTypeface(getOuter().preview.faceContext.typeface);
                    paint.setTextSize(radius * 0.7f);
                    paint.setStyle(Paint.Style.FILL);
                    int complicationColor = getOuter().preview.faceContext.settings.tapView.colorFive.value;
                    paint.setColor(complicationColor);

                    // The pooled shape supplies the Rect that getTextBounds fills; setting inUse
                    // to false afterwards returns it to the pool.
                    ShapePool.PooledShape shape = ShapePool.obtainEmpty();
                    Rect bounds = shape.bounds;
                    paint.getTextBounds(action.actionIcon, 0, action.actionIcon.length(), bounds);

                    float textHeight = bounds.height();

                    float textCenterX = center.x;
                    // bounds.top is negative for ink above the baseline. For top −30, height 30
                    // and centre 64, y = 64 + 30 − 15 = 79, a baseline that puts the middle of the
                    // ink on the centre.
                    float textCenterY = center.y - bounds.top - textHeight / 2.f;
                    CanvasUtils.drawTextCenteredTruncated(canvas, paint, textCenterX, textCenterY, radius * 2.f, action.actionIcon, false);
                    shape.inUse = false;
                }
                else if (action.icon != null) {
                    // The icon side is 0.8 of the radius, e.g. 46 px for radius 57.6 after the int
                    // cast. It is drawn with its top-left corner half that side up and left of the
                    // centre.
                    float iconSize = radius * 0.8f;
                    action.scaleIcon((int) iconSize);
                    ShapePool.PooledShape iconRect = ShapePool.obtainRectF(
                            center.x - iconSize / 2.f, center.y - iconSize / 2.f,
                            center.x + iconSize / 2.f, center.y + iconSize / 2.f);
                    canvas.drawBitmap(action.scaledIcon, iconRect.rect.left, iconRect.rect.top, null);
                    iconRect.inUse = false;
                }

                // Returns the pooled centre point once drawing is done.
                circleShape.inUse = false;
                return cache;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Placeholder that draws nothing but lets onBindViewHolder reach the running task through
         * the ImageView. The reference is weak, so the drawable does not keep a finished task
         * alive.
         */
        public final class AsyncDrawable extends BitmapDrawable {
            public final WeakReference<IconLoadTask> taskRef;

            public AsyncDrawable(Resources res, IconLoadTask task) {
                super(res, (Bitmap)null);
                taskRef = new WeakReference<>(task);
            }
        }
        
        /**
         * Gives the holder's nested task and helpers the enclosing adapter's preview and font.
         */
        final TapActionAdapter getOuter() { return TapActionAdapter.this; }
    }

}
