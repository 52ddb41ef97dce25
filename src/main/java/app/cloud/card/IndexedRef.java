package app.cloud.card;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.mitazo.wristwear.pujieblack.view.CanvasImageView;

/**
 * Draws over a card holder's preview: a ring in the colour given as index.
 */
public final class IndexedRef implements CanvasImageView.DrawingListener {
    public final CloudItemViewHolder holder;
    public final int index;

    public IndexedRef(CloudItemViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    /** Rings the card's preview in the item's colour (index holds the colour). */
    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, canvas.getWidth() / 40f));
        paint.setColor(index);
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius, paint);
    }

}
