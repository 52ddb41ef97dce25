/*
 * Static helpers that build the drawables, bitmaps and height animations used to render
 * complications and their settings. initDimensions converts fixed dp sizes into pixel fields, so
 * it has to run before createBackground, createComplicationLayers and createTintedIcon read them.
 * Until then the fields are 0 and strokes and insets collapse. createComplicationLayers stacks an
 * optional checker background and shadow ring, then an image, fill and stroke, and insets only the
 * layers from the image onward. The colour helpers use CanvasUtils brightness and distance
 * measures to keep strokes and fills visible against nearby colours.
 */
package app.drawing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import app.graphics.CanvasUtils;
import app.shape.ComplicationStyle;

import app.util.DensityUtils;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public final class ShapeDrawables {
    /**
     * Pixel sizes shared by every helper here. Each stays 0 until initDimensions runs.
     */
    public static int thinStroke;

    public static int mediumStroke;

    public static int thickStroke;

    public static int innerInset;

    public static int outerMargin;

    /**
     * Each size is converted with the given screen metrics and truncated to whole pixels.
     */
    public static void initDimensions(ScreenMetrics metrics) {
        thinStroke = (int)DensityUtils.dpToPx(metrics,1f);
        mediumStroke = (int)DensityUtils.dpToPx(metrics,2f);
        thickStroke = (int)DensityUtils.dpToPx(metrics,3f);
        innerInset = (int)DensityUtils.dpToPx(metrics,3f);
        outerMargin = (int)DensityUtils.dpToPx(metrics,12f);
    }

    /**
     * Near-white colours are darkened and near-black ones brightened. For example, an average
     * brightness of 240 takes the -30 branch and 20 takes the +30 branch, while anything from 30
     * to 225 comes back unchanged.
     */
    public static int adjustForContrast(int color) {
        float bright = CanvasUtils.averageBrightness(color);
        if (bright > 225) {
            return CanvasUtils.adjustBrightness(color,-30);
        }
        if (bright < 30) {
            return CanvasUtils.adjustBrightness(color,30);
        }
        return color;
    }

    public static void animateExpand(View view,int targetHeight) {
        boolean wrapContent = false;
        // For WRAP_CONTENT the real target height is measured first, because the animation needs a
        // pixel value to grow towards.
        if (targetHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            wrapContent = true;
            // The parent's width is used as an exact width only when the parent is a View already
            // laid out wider than 0. Otherwise the width is left unspecified.
            int widthSpec = view.getParent() instanceof View && ((View) view.getParent()).getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = view.getMeasuredHeight();
        }

        // The view starts at 1 px high before it becomes visible, so the 300 ms animation grows it
        // from almost nothing up to targetHeight.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation anim = new ResizeAnimation(targetHeight,view,wrapContent);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    public static void animateCollapse(final View view) {
        // The current measured height is the starting point the collapse animation shrinks from.
        final int initialHeight = view.getMeasuredHeight();
        Animation anim = new CollapseAnimation(view,initialHeight);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * Create a checker pattern bitmap to be used as a background
     * @param color Base color
     * @param size Size
     * @return A Bitmap
     */
    public static Bitmap createCheckerBitmap(int color,int size) {
        // The bitmap is size by size, and the circular clip keeps both the base fill and the
        // squares inside a circle of diameter size.
        Bitmap bitmap = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        android.graphics.Path clipPath = new android.graphics.Path();
        clipPath.addCircle(size / 2f, size / 2f, size / 2f, android.graphics.Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawColor(color);

        // The square is split into a 7 by 7 grid. With size 70, each cell is 10 px.
        float rowHeight = size / 7f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(CanvasUtils.adjustBrightness(color,-60));
        paint.setStyle(Paint.Style.FILL);
        // row takes 0, 2, 4 and 6 and sets x, while place sets y. On odd places x moves one cell
        // right, which gives the alternating pattern. With size 70 and row 6, odd places start at
        // x 70, outside the bitmap, so nothing is drawn there.
        for (int row=0;row<7;row+=2) {
            for (int place=0;place<7;place++) {
                float y = rowHeight * place;
                // Odd places are shifted one square to the right
                float x = rowHeight * (place % 2 == 0 ? row : row + 1);
                canvas.drawRect(x, y,x+rowHeight,y+rowHeight,paint);
            }
        }
        return bitmap;
    }

    /**
     * Create a gradient drawable.
     * If the two colors are the same, a ripple drawable will be returned instead
     * @param c1 Color one
     * @param c2 Color two
     * @param backgroundColor The background color
     * @return A Drawable
     */
    public static Drawable createBackground(int c1, int c2, int backgroundColor) {
        // Equal colours produce a pressable solid oval, and different colours produce a plain
        // two-colour gradient oval.
        if (c1 == c2) {
            int pressedColor = CanvasUtils.adjustBrightness(c1,50);
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(c1);
            // When the fill is too close to the background, an outline 20 brighter than the fill
            // is drawn with mediumStroke so the oval stays distinct.
            if (CanvasUtils.colorDistance(c1,backgroundColor) < 50) {
                int strokeColor = CanvasUtils.adjustBrightness(c1,20);
                gd.setStroke(mediumStroke,strokeColor);
            }
            // ColorStateList uses the first entry whose states match. The empty entry matches
            // everything, so it has to stay last or it would hide the pressed, focused and
            // activated colour.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed},
                    new int[] { android.R.attr.state_focused},
                    new int[] { android.R.attr.state_activated},
                    new int[] {  }
            };
            int[] colors = new int[] {
                    pressedColor,
                    pressedColor,
                    pressedColor,
                    c1
            };
            ColorStateList rippleColors = new ColorStateList(states,colors);

            Drawable colorDrawable = new ColorDrawable(c1);
            RippleDrawable rd = new RippleDrawable(rippleColors, colorDrawable, null);
            // Layer 0 of the RippleDrawable is its content, so the placeholder ColorDrawable is
            // swapped for the outlined oval.
            rd.setDrawable(0,gd);
            return rd;
        }
        else {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            int [] cl = new int[2];
            cl[0] = c1;
            cl[1] = c2;
            gd.setColors(cl);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setGradientRadius(0f);
            // Outline bright gradients so they stay visible
            float b1 = CanvasUtils.averageBrightness(c1);
            float b2 = CanvasUtils.averageBrightness(c2);
            // For example, brightness values of 240 and 100 pass the check, and the outline then
            // comes from the 240 colour darkened by 30 at thinStroke width.
            if (b1 > 230 || b2 > 230) {
                // Outline the gradient
                int colorClose = b1 > b2 ? c1 : c2;
                int strokeColor = CanvasUtils.brightenColor(colorClose,-30);

                gd.setStroke(thinStroke,strokeColor);
            }
            return gd;
        }
    }



    public static Drawable createDotsDrawable(int[] colors,int dotWidth) {
        Drawable [] dots;
        // An empty colour array still yields one white dot, and n is set to 1 so the inset loop
        // and division below never divide by zero.
        int n = colors.length;
        if (n == 0) {
            dots = new Drawable[1];
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            dots[0] = dot;
            n = 1;
        } else {
            dots = new Drawable[n];

            for (int i = 0; i < n; i++) {
                int color = colors[i];
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(color);
                dots[i] = dot;
            }
        }


        // The inset step is computed with integer division. With dotWidth 60 and three colours it
        // is 10, so the layers are inset 0, 10 and 20 px into concentric rings with later colours
        // drawn smaller on top.
        int rowHeight = dotWidth / n / 2;

        LayerDrawable layers = new LayerDrawable(dots);
        for (int i=0;i<n;i++) {
            layers.setLayerInset(i,i*rowHeight,i*(rowHeight),i*(rowHeight),i*rowHeight);
        }

        return layers;
    }

    /**
     * Create a set of background and foreground layers for a complication
     * @param context Context
     * @param img Optional image, clipped to a circle
     * @param style Complication style
     * @param strokeWidth Ring thickness
     * @param diameter Half the size of the drawable, in pixels
     * @param outlineColor Base color of the checker background
     * @param showOutline If true, a checker background is added
     * @return A Drawable
     */
    public static LayerDrawable createComplicationLayers(Context context,
                                                  Bitmap img,
                                                  ComplicationStyle style,
                                                  int strokeWidth,
                                                  float diameter,
                                                  int outlineColor,
                                                  boolean showOutline) {
        int imgInset = innerInset;

        // diameter is clamped to at least 1, so the bitmaps created below never have a zero size.
        diameter = Math.max(1,diameter);

        Resources res = context.getResources();
        // The size truncates twice the diameter, so a diameter of 50.4 gives a 100 by 100
        // drawable.
        int w = (int)(diameter*2);
        int h = (int)(diameter*2);

        // Build a list of drawables
        List<Drawable> layers = new ArrayList<>();

        // The checker bitmap is smaller than the drawable by one inner inset, so it sits inside
        // the stroke area.
        if (showOutline) {
            Bitmap checkers = createCheckerBitmap(outlineColor,w-imgInset);
            Drawable forBg = new BitmapDrawable(res,checkers);
            layers.add(forBg);
        }

        // The shadow is drawn into a full-size bitmap clipped to a circle, so the blur cannot
        // spill past the drawable's round edge.
        if (style.hasShadow()) {
            Bitmap ringBmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ringBmp);
            Path clipPath = new android.graphics.Path();
            clipPath.addCircle(w / 2f, h / 2f, w / 2f, android.graphics.Path.Direction.CW);
            canvas.clipPath(clipPath);

            // The ring sits one inner inset inside the edge. With w 100 and an inset of 3 px, the
            // radius is 47 and the blur radius is 6.
            float ringRadius = (w / 2f)-imgInset;
            // Blur radius of the ring
            float ringWidth = imgInset*2;


            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(style.fill.getColor());

            // Fill with stroke gives FILL_AND_STROKE, fill alone gives FILL and stroke alone gives
            // STROKE. A style with neither falls back to FILL.
            paint.setStyle(style.hasFill() ? style.hasStroke() ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL :
                    style.hasStroke() ? Paint.Style.STROKE : Paint.Style.FILL);


            paint.setStrokeCap(ComplicationStyle.StrokeCapTable.caps[style.strokeCap.ordinal()]);
            paint.setStrokeJoin(ComplicationStyle.StrokeJoinTable.joins[style.strokeJoin.ordinal()]);
            // setAlpha replaces the alpha of the fill colour set above, so an opacity of 0.5 gives
            // 127. Any shader then supplies the colours.
            paint.setAlpha((int)(style.fill.opacity*255));
            paint.setShader(style.fill.shader);
            paint.setStrokeWidth(0);
            paint.setStrokeCap(ComplicationStyle.StrokeCapTable.caps[style.strokeCap.ordinal()]);
            paint.setStrokeJoin(ComplicationStyle.StrokeJoinTable.joins[style.strokeJoin.ordinal()]);
            // BlurMaskFilter needs a positive radius, so a zero inset is raised to a tiny value.
            // The blur table is indexed by the shadowBlur ordinal minus one.
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(Math.max(ringWidth,0.000001f),ComplicationStyle.BlurTable.masks[style.shadowBlur.ordinal()-1]);
            paint.setMaskFilter(blurMaskFilter);

            canvas.drawCircle(w/2f,h/2f, ringRadius , paint);

            Drawable bmpDrawable = new BitmapDrawable(res,ringBmp);
            layers.add(bmpDrawable);
        }

        // Layers added before this point fill the whole drawable. Only those added after it get
        // the inner inset below.
        int nBaseLayers = layers.size();

        // Clip the image to be a circle
        if (img != null) {
            Drawable forFill;
            // The image is cropped to the full drawable size and is then shrunk by the layer
            // inset.
            Bitmap circleImg = CanvasUtils.cropToCircle(img, (int)(diameter*2));
            forFill = new BitmapDrawable(res,circleImg);
            layers.add(forFill);

        }

        if (style.hasFill()) {
            GradientDrawable innerShadow = style.fill.createDrawable();
            innerShadow.setShape(GradientDrawable.OVAL);
            // The gradient radius leaves room for the stroke ring and the inset. For example, a
            // diameter of 50, a stroke of 4 and an inset of 3 give 43.
            innerShadow.setGradientRadius(diameter-strokeWidth-imgInset);
            layers.add(innerShadow);
        }

        if (style.hasStroke()) {
            GradientDrawable outerShadow = style.stroke.createDrawable();
            outerShadow.setShape(GradientDrawable.RING);
            // 10000 is the highest drawable level, so a level-driven ring shape is drawn whole.
            outerShadow.setLevel(10000);
            // setThickness and setInnerRadius exist only from API 29, so older devices keep the
            // ring sizes the stroke drawable already has.
            if (Build.VERSION.SDK_INT >= 29) {
            	outerShadow.setThickness(strokeWidth);
            	outerShadow.setInnerRadius((int)(diameter-strokeWidth-imgInset + 1));
            }
            layers.add(outerShadow);
        }

        // Build the layerdrawable
        Drawable [] drawables = new Drawable[layers.size()];
        layers.toArray(drawables);

        LayerDrawable ld = new LayerDrawable(drawables);
        // Each foreground layer is inset by the same amount on all four sides, which keeps it
        // centred inside the base layers.
        for (int i=nBaseLayers;i<layers.size();i++) {
        	ld.setLayerInset(i,imgInset, imgInset, imgInset, imgInset);
        }
        return ld;
    }

    // Tinted icons
    public static LayerDrawable createTintedIcon(int bgColor,Drawable icon,int alpha) {

        // The oval background uses the smaller inner inset, and the icon uses the larger outer
        // margin so it sits well inside the circle.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(bgColor);

        // The icon gets its own state before it is tinted, so the shared drawable is kept; the
        // alpha argument is the tint colour the callers pass.
        icon = icon.mutate();
        icon.setTint(alpha);
        Drawable [] layers = new Drawable[] { background, icon };
        LayerDrawable res = new LayerDrawable(layers);
        // Layer 0 is the coloured oval and layer 1 is the tinted icon drawn on top of it.
        res.setLayerInset(0,innerInset,innerInset,innerInset,innerInset);
        res.setLayerInset(1,outerMargin,outerMargin,outerMargin,outerMargin);
        return res;
    }
}
