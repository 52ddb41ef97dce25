/*
 * A plain View with nothing of its own to draw; it hands its canvas to a DrawingListener (the
 * CanvasImageView callback type) each time it draws. Every constructor puts it on a software
 * layer. It sizes itself from a small fixed base plus padding rather than from any content.
 */
package com.mitazo.wristwear.pujieblack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CanvasView extends View {

  public CanvasImageView.DrawingListener drawingListener;

  public CanvasView(Context context) {
    super(context);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public CanvasImageView.DrawingListener getDrawingListener() {
    return drawingListener;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Null means the view draws only what View itself draws, such as its background.
    if (drawingListener != null) {
      drawingListener.draw(canvas);
    }
  }

  /**
   * Measures against a 50 px base plus padding on each axis, never smaller than the suggested
   * minimum size on that axis.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure is called and then replaced by the size below. Example with 8 px padding on
    // each side, so a base of 66: EXACTLY 200 gives 200, AT_MOST 40 gives 40, and UNSPECIFIED
    // gives 66, each then raised to the suggested minimum if that is larger.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Each dimension resolves against its own measure spec and compares with its own minimum.
    setMeasuredDimension(
            Math.max(getSuggestedMinimumWidth(), resolveSize(50 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec)),
            Math.max(getSuggestedMinimumHeight(), resolveSize(50 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec)));
  }


  public void setDrawingListener(CanvasImageView.DrawingListener drawingListener) {
    this.drawingListener = drawingListener;
  }

}
