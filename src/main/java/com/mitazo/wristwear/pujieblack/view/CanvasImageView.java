/*
 * An ImageView that, after drawing its image, passes the same canvas to an optional
 * DrawingListener so outside code can paint over the image. Every constructor puts the view on a
 * software layer, so both the image and the listener draw through a software-rendered canvas.
 */
package com.mitazo.wristwear.pujieblack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CanvasImageView extends ImageView {

  public DrawingListener drawingListener;

  public CanvasImageView(Context context) {
    super(context);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public DrawingListener getDrawingListener() {
    return drawingListener;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The listener runs after super.onDraw, so whatever it draws lies on top of the image; with no
    // listener the view draws just its image.
    if (drawingListener != null) {
      drawingListener.draw(canvas);
    }
  }

  public void setDrawingListener(DrawingListener drawingListener) {
    this.drawingListener = drawingListener;
  }

  public interface DrawingListener {
    void draw(Canvas canvas);
  }
}
