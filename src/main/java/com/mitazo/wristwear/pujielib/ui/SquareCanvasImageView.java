package com.mitazo.wristwear.pujielib.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.mitazo.wristwear.pujieblack.view.CanvasImageView;

/**
 * A canvas image view that is always as tall as it is wide.
 */
public class SquareCanvasImageView extends CanvasImageView {

    public SquareCanvasImageView(Context context) {
        super(context);
    }

    public SquareCanvasImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCanvasImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
