package com.mitazo.wristwear.pujiewatchlib.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Toolbar drawn over the customizer's preview. Its own area does not take touches, so they reach
 * the views behind it; its buttons and menu still handle theirs.
 */
public class NoTouchMaterialToolbar extends MaterialToolbar {

    public NoTouchMaterialToolbar(Context context) {
        super(context);
    }

    public NoTouchMaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchMaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
