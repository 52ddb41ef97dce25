package app;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.view.CanvasImageView;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.calendar.ThemeColors;
import app.easing.ui.IndicatorPickerFragment;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;

/**
 * Draws the preview of one indicator of the indicator picker (kind 1): a dial outline in the
 * sheet's variant colour, the ring of the picked indicator in the primary colour.
 */
public final class DrawingCallback implements CanvasImageView.DrawingListener {
    public final IndicatorPickerFragment fragment;
    public final ScreenMetrics metrics;
    public final ViewportMapper mapper;
    public final IndicatorTypes indicator;
    public final int kind;

    public DrawingCallback(IndicatorPickerFragment fragment, ScreenMetrics metrics, ViewportMapper mapper, IndicatorTypes indicator, int kind) {
        this.fragment = fragment;
        this.metrics = metrics;
        this.mapper = mapper;
        this.indicator = indicator;
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 16f);
        int attr = fragment.selected == indicator ? R.attr.colorPrimary : R.attr.colorOnSurfaceVariant;
        paint.setColor(ThemeColors.resolveColor(fragment.getThemedContext(), attr));
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, size * 0.4f, paint);
    }
}
