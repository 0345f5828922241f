/*
 * Reserves a strip below every item as tall as the divider drawable, then paints the drawable into
 * each strip across the full list width.
 */
package com.notification.sounds.start;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.notification.sounds.R;

/**
 * Draws a thin divider under each item.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public SimpleDividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without this offset the divider would be drawn over the next item; the last item gets a
        // strip too.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // onDraw runs before the items draw, so the divider lies beneath them; its top is the
            // child's bottom, which ignores translation.
            int top = parent.getChildAt(i).getBottom();
            divider.setBounds(0, top, parent.getWidth(), top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
