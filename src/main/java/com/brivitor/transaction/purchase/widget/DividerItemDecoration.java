/*
 * Paints fixed-size dividers between RecyclerView items in a vertical or horizontal list.
 * getItemOffsets reserves the gap after each item, and onDraw fills that gap with a solid
 * rectangle in the chosen colour. The size is given in dp and converted once, at construction, to
 * whole pixels.
 */
package com.brivitor.transaction.purchase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Divider thickness in pixels; each constructor replaces this default.
     */
    private int dividerSize = 1;
    private boolean drawLastDivider = true;


    public DividerItemDecoration(Context context, int orientation, float dividerSpace) {
        this(context, orientation, dividerSpace, Color.GRAY);
    }

    /**
     * Rejects any orientation other than the two LinearLayoutManager constants. Fractional pixels
     * are dropped: 0.5dp at density 1.5 gives 0.75px, which becomes a zero-thick divider.
     */
    public DividerItemDecoration(Context context, int orientation, float dividerSpace, @ColorInt int color) {
        this.orientation = orientation;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerSpace, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Like the four-argument constructor, but can stop the divider under the last attached child
     * from being painted in vertical lists.
     */
    public DividerItemDecoration(Context context, int orientation,
                                 float dividerSpace, @ColorInt int color,
                                 boolean drawLastDivider) {
        this.orientation = orientation;
        this.drawLastDivider = drawLastDivider;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerSpace, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    //绘制分割线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved below (vertical) or to the right (horizontal) of every item, the
        // last one included, whatever drawLastDivider holds.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    //绘制垂直列表的分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its horizontal padding and starts just past
        // the child's bottom margin, filling the space that getItemOffsets reserved.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The skipped child is the last one attached on screen, which is not always the last
            // item in the adapter.
            if (drawLastDivider || i != childCount - 1) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //绘制水平列表的分割线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Mirrors drawVertical along the other axis; every attached child gets a divider here.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
