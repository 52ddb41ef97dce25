/*
 * ViewGroup that places children left to right, or right to left, and wraps to a new row when the
 * next child does not fit or the row already holds maxElementsInRow children. onMeasure measures
 * the children, sets rowHeight and picks the group's size. onLayout then positions the children
 * using that rowHeight, so it relies on a measure pass having run first. All rows share one
 * height: the tallest visible child plus verticalSpacing.
 */
package com.mitazo.wristwear.pujielib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.calendar.AttrIds;

public class FlowLayout extends ViewGroup {
    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * true => align elements starting from the right
     */
    public boolean rightToLeft = false;

    public int maxElementsInRow = Integer.MAX_VALUE;

    /**
     * Set by onMeasure to the tallest visible child's height plus verticalSpacing, across all
     * rows. onLayout advances y by this amount for every new row.
     */
    public int rowHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Index 1 is read as horizontal spacing, 4 as vertical spacing and 0 as the right-to-left
        // flag. A missing attribute gives 0 or false.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, AttrIds.Left, 0, 0);
        // Attribute indexes refer to positions in the AttrIds.Left array, so its order must
        // match.
        horizontalSpacing = attributesArray.getDimensionPixelSize(1, 0);
        verticalSpacing = attributesArray.getDimensionPixelSize(4, 0);
        rightToLeft = attributesArray.getBoolean(0, false);
        attributesArray.recycle();
    }

    /**
     * This constructor reads no attributes, so both spacings stay 0 and the layout runs left to
     * right.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // In layout, rows span the full width from l to r. Right-to-left rows start at that width
        // rather than at the width minus padding.
        final int width = r - l;
        int height;
        int x = rightToLeft ? width : getPaddingLeft();
        int y = getPaddingTop();
        int cols = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                int refWidth;
                // A declared width of -1 or -2 uses the measured width; any other value is taken
                // as the width in pixels. Height is resolved the same way below.
                if (child.getLayoutParams().width == -1 || child.getLayoutParams().width == -2) {
                    refWidth = child.getMeasuredWidth();
                }
                else {
                    refWidth = child.getLayoutParams().width;
                }

                if (child.getLayoutParams().height == -1 || child.getLayoutParams().height == -2) {
                    height = child.getMeasuredHeight();
                }
                else {
                    height = child.getLayoutParams().height;
                }

                // cols counts the children in the current row. When it exceeds maxElementsInRow,
                // the row wraps and the child becomes the first in the new row.
                cols++;
                if (rightToLeft) {
                    if ((x - refWidth < 0) || (cols > maxElementsInRow)) {
                        // Right-to-left rows restart at the width, like the initial x.
                        x = width;
                        y = y + rowHeight;
                        cols = 1;
                    }
                    child.layout(x - refWidth, y, x, y + height);
                    x -= refWidth + horizontalSpacing;
                }
                else {
                    // Example: width 300, no padding, spacing 10 and children 120 wide. Children
                    // are placed at 0 and 130; the third would end at 380, so it wraps to x = 0 on
                    // the next row.
                    if (x + refWidth > width || cols > maxElementsInRow) {
                        x = getPaddingLeft();
                        y = y + rowHeight;
                        cols = 1;
                    }
                    child.layout(x, y, x + refWidth, y + height);
                    x += refWidth + horizontalSpacing;
                }
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return lp;
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available width excludes padding, and it becomes the measured width of the group
        // whatever the children need.
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int count = getChildCount();
        int x = rightToLeft ? maxWidth : getPaddingLeft();
        int y = getPaddingTop();
        // Under an AT_MOST height limit, children are measured with that limit as AT_MOST.
        // Otherwise they are measured unconstrained.
        final int modeMaxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int h = 0;
        int cols = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), modeMaxHeight);

                int refWidth;
                if (child.getLayoutParams().width == -1 || child.getLayoutParams().width == -2) {
                    refWidth = child.getMeasuredWidth();
                } else {
                    refWidth = child.getLayoutParams().width;
                }

                int height;
                if (child.getLayoutParams().height == -1 || child.getLayoutParams().height == -2) {
                    height = child.getMeasuredHeight();
                } else {
                    height = child.getLayoutParams().height;
                }

                // h only grows, so with children 40 and 60 high and spacing 8, every row is 68
                // high, including rows that hold only the 40-high child.
                h = Math.max(h, height + verticalSpacing);
                cols++;

                if (rightToLeft) {
                    // Unlike onLayout, right-to-left rows here start from the width minus padding
                    // and wrap when they would pass the left padding.
                    if ((x - refWidth < getPaddingLeft()) || (cols > maxElementsInRow)) {
                        x = maxWidth;
                        y = y + h;
                        cols = 1;
                    }
                    x -= refWidth + horizontalSpacing;
                } else {
                    if (x + refWidth > maxWidth || cols > maxElementsInRow) {
                        x = getPaddingLeft();
                        y = y + h;
                        cols = 1;
                    }
                    x += refWidth + horizontalSpacing;
                }
            }
        }
        rowHeight = h;

        // UNSPECIFIED takes the full content height (last row top plus one row). AT_MOST takes the
        // content height capped at the limit. EXACTLY keeps the given size minus padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxHeight = y + h;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            final int ydone = y + h;
            if (ydone < maxHeight) {
                maxHeight = ydone;
            }
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    public void setMaxElementsInRow(int number) {
        maxElementsInRow = number;
    }
}
