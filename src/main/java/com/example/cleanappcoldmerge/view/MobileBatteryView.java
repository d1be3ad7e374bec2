/*
 * Draws a battery with a stroked body, a solid head on the right and an inner fill whose width
 * scales with the power from setPower. Each setter changes one paint or the power and invalidates,
 * so the next onDraw uses it.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery icon whose fill shows the current power percentage.
 */
public class MobileBatteryView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read as a percentage and not clamped, so values above 100 draw past the body.
     */
    private int power;

    public MobileBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(0xFF333333);
        headPaint.setColor(0xFF333333);
        batteryPaint.setColor(0x33333333);
    }

    public void setPower(int percent) {
        power = percent;
        invalidate();
    }

    public void setBatteryHeadPaintColor(int color) {
        headPaint.setColor(color);
        invalidate();
    }

    public void setBatteryOutlinesPaintColor(int color) {
        outlinePaint.setColor(color);
        invalidate();
    }

    public void setBatteryPaintColor(int color) {
        batteryPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = outlinePaint.getStrokeWidth();
        // The head takes 8% of the width; e.g. w=100, h=50, stroke 4 gives a body up to x=92 and a
        // head from 92 to 100, y 15 to 35.
        float headWidth = w * 0.08f;
        float bodyRight = w - headWidth;
        // Insetting by half the stroke keeps the centred stroke inside the view.
        float half = stroke / 2;
        canvas.drawRect(half, half, bodyRight - half, h - half, outlinePaint);
        canvas.drawRect(bodyRight, h * 0.3f, w, h * 0.7f, headPaint);
        float inner = stroke * 1.5f;
        // With the same numbers the fill starts at 6 and spans up to 80, so power 50 fills x 6 to
        // 46.
        float fillWidth = (bodyRight - 2 * inner) * power / 100f;
        canvas.drawRect(inner, inner, inner + fillWidth, h - inner, batteryPaint);
    }
}
