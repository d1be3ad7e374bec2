/*
 * Paints a rounded rectangle with a blurred shadow behind the first child, then lets the frame
 * layout draw the children on top, so only the blur around the child shows.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame layout that draws a soft coloured shadow around its single child.
 */
public class MyShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private int shadowColor = 0xFFCCCCCC;

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp, used as both the blur radius and the corner radius.
        radius = 8 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        // Shadow layers on shapes need software rendering on many Android versions, so the view
        // uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            paint.setColor(shadowColor);
            // Zero offsets spread the blur evenly on all sides.
            paint.setShadowLayer(radius, 0, 0, shadowColor);
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.dispatchDraw(canvas);
    }
}
