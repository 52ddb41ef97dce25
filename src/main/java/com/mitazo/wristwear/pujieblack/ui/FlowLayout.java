/*
 * Arranges children left to right and starts a new row when the next child would pass the
 * available width or when a row already holds maxElementsInRow children. onMeasure measures every
 * child that is not GONE, keeps the tallest child height plus verticalSpacing as one row height
 * shared by all rows, and stores it in the lineHeight field. onLayout reuses that stored field to
 * move down between rows, so it relies on a measure pass having run first. Children are placed at
 * the top of their row, so shorter children leave a gap below them.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.watch.core.main.Styleables;

public class FlowLayout extends ViewGroup
{
    /**
     * Pixel gap added after each child in a row, read from styled attribute index 0. The
     * single-argument constructor reads no attributes, so the gap stays 0 there.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Row pitch written by onMeasure and read by onLayout. It is 0 until the first measure pass,
     * which would stack every wrapped row on the first one.
     */
    public int lineHeight;
    /**
     * At Integer.MAX_VALUE, rows wrap only when the width runs out.
     */
    public int maxElementsInRow = Integer.MAX_VALUE;

    public FlowLayout(Context context)
    {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // get the layout parameters from the resources
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FlowLayout, defStyle, 0);

        // getDimensionPixelSize returns the default of 0 when an attribute is absent. Vertical
        // spacing comes from index 3 of the same styleable.
        horizontalSpacing = a.getDimensionPixelSize(0, 0);
        verticalSpacing = a.getDimensionPixelSize(3, 0);

        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle();
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Every LayoutParams instance passes this test. Together with generateLayoutParams
        // returning its argument unchanged, this means children keep whatever params they were
        // given.
        if (p instanceof ViewGroup.LayoutParams)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return p;
    }

    /**
     * For MATCH_PARENT or WRAP_CONTENT the measured width is used. Otherwise the explicit pixel
     * width from the params wins, even if measure produced something else, so a child declared 40
     * px wide is laid out 40 px wide.
     */
    public int getChildWidth(View child)
    {
        if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ||
                child.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            return child.getMeasuredWidth();
        }
        else
        {
            // return the pre-set value
            return child.getLayoutParams().width;
        }
    }

    public int getChildHeight(View child)
    {
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ||
                child.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            return child.getMeasuredHeight();
        }
        else
        {
            return child.getLayoutParams().height;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int count = getChildCount();
        // parentWidth covers the whole view including both paddings, and x starts at paddingLeft.
        // A child therefore wraps only when its right edge would pass the view's full width.
        int parentWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int numberInRow = 0;

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            // Get the size of the child
            int measuredWidth = getChildWidth(child);
            int measuredHeight = getChildHeight(child);
            LayoutParams lp = child.getLayoutParams();
            // The count is raised before the wrap test. With a maximum of 3, the fourth child
            // makes it 4, which exceeds 3, so that child wraps and is counted as 1 in the new row.
            numberInRow++;

            // Check if we need to wrap onto a new line, and reset number of elements on row
            if ((x + measuredWidth) > parentWidth || numberInRow > maxElementsInRow)
            {
                x = getPaddingLeft();
                y += lineHeight;
                numberInRow = 1;
            }

            // Lay the child out
            child.layout(x, y, x + measuredWidth, y + measuredHeight);
            // The spacing is added after every child, including the last one in a row, but it only
            // affects the wrap test for the next child.
            x += measuredWidth + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Content sizes exclude padding. Each child is measured AT_MOST widthSize, so no child is
        // measured wider than the content width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int lineHeight = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int childHeightMeasureSpec;
        // Under an AT_MOST parent, children are capped at the content height. Under EXACTLY or
        // UNSPECIFIED they are measured with no height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        }
        else
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        int numberInRow = 0;
        final int count = getChildCount();
        for (int j = 0; j < count; j++)
        {
            View child = getChildAt(j);
            if (child.getVisibility() == GONE)
            {
                continue;
            }

            LayoutParams lp = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

            int childWidth = getChildWidth(child);
            // The maximum is taken over all children, not per row, so every row is as tall as the
            // tallest child anywhere. Example: children 20 and 30 high with a spacing of 4 give 34
            // for every row.
            lineHeight = Math.max(lineHeight, getChildHeight(child) + verticalSpacing);
            numberInRow++;

            if (x + childWidth > widthSize || numberInRow > maxElementsInRow)
            {
                x = getPaddingLeft();
                y += lineHeight;
                numberInRow = 1;
            }

            x += childWidth + horizontalSpacing;
        }
        // Saved for onLayout, which has no other way to know the row height.
        this.lineHeight = lineHeight;

        // The measured width always equals the spec size, whatever the
        // children need.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        // Work out the height
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            // y already contains the top padding; adding one row gives the bottom of the last row,
            // to which the bottom padding is added.
            height = y + lineHeight + getPaddingBottom();
        }
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            // Example: AT_MOST 200, no padding and two rows of 34 give y = 34 and a total of 68,
            // which is below 200, so the height is 68. Content needing 250 would be capped at 200.
            if (y + lineHeight + getPaddingBottom() < MeasureSpec.getSize(heightMeasureSpec))
            {
                height = y + lineHeight + getPaddingBottom();
            }
            else
            {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
        }
        else
        {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Only stores the value. The new limit takes effect at the next measure and layout pass.
     */
    public void setMaxElementsInRow(int max)
    {
        maxElementsInRow = max;
    }
}
