/*
 * Draws a radar with three concentric rings, a 45-degree wedge turned by a looping animator, and
 * each scanned app's name placed evenly at two-thirds of the radius. The sweep animator is created
 * on attach and cancelled on detach or by stopScan. stopScan also sets a flag, so a later attach
 * does not restart the sweep. playScanEndAnim runs a separate shrink-and-return scale pulse and
 * passes its callbacks to the listener set beforehand. release cancels both animators and drops
 * the listener and the data, so afterwards only rings and wedge are drawn.
 */
package com.example.cleanappcoldmerge.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.car.ScanAppInfo;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * A radar scanning animation that shows the names of scanned apps around its circle.
 */
public class RadarView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * setDatas uses postInvalidate, so it may be called off the main thread. onDraw copies this
     * reference into a local once per frame, and a null or empty list draws no names.
     */
    private List<ScanAppInfo> datas;
    private ValueAnimator sweepAnimator;
    private ValueAnimator endAnimator;
    private Animator.AnimatorListener scanEndAnimListener;
    /**
     * Sweep position in degrees, from 0 up to 360, updated on every animation frame. The wedge
     * ends at this angle.
     */
    private float sweepAngle;
    /**
     * Set by stopScan and never cleared, so for this view instance onAttachedToWindow will not
     * start a new sweep.
     */
    private boolean stopped;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        // Ring stroke of one dp. onDraw subtracts it from the radius so the outer ring stays
        // inside the view.
        circlePaint.setStrokeWidth(density);
        circlePaint.setColor(0x80FFFFFF);
        sweepPaint.setColor(0x40FFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp is converted to pixels with the display metrics, so the names follow the user's
        // font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setDatas(List<ScanAppInfo> datas) {
        this.datas = datas;
        postInvalidate();
    }

    public void setScanEndAnimListener(Animator.AnimatorListener listener) {
        scanEndAnimListener = listener;
    }

    /**
     * Each call builds a new animator and replaces endAnimator without cancelling an earlier one.
     * The scale goes from 1 to 0.8 and back to 1 over 400 ms.
     */
    public void playScanEndAnim() {
        endAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        endAnimator.setDuration(400);
        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        // The listener is attached when the animation starts, so it must be set before this call
        // to receive its callbacks.
        if (scanEndAnimListener != null) {
            endAnimator.addListener(scanEndAnimListener);
        }
        endAnimator.start();
    }

    public void stopScan() {
        stopped = true;
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        invalidate();
    }

    public void release() {
        stopScan();
        if (endAnimator != null) {
            endAnimator.cancel();
            endAnimator = null;
        }
        scanEndAnimListener = null;
        datas = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returns early when a stop was requested or a sweep is already running, so attaching
        // again never stacks two animators.
        if (stopped || sweepAnimator != null) {
            return;
        }
        // One full turn every 1500 ms at constant speed, repeating until cancelled.
        sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
        sweepAnimator.setDuration(1500);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        sweepAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the update listener from invalidating an off-screen view.
        // stopped stays false here, so a later attach starts again from 0.
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius of the largest circle that fits, minus the stroke. For example, a 200x300 px view
        // at density 2 gives cx 100, cy 150 and radius 100 - 2 = 98.
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        // The radius is zero or negative on an unmeasured or tiny view, and then nothing is drawn.
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, circlePaint);
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The wedge trails the sweep, from sweepAngle - 45 to sweepAngle. At 30 it spans -15 to 30
        // degrees, measured clockwise from three o'clock.
        canvas.drawArc(arcRect, sweepAngle - 45, 45, true, sweepPaint);
        List<ScanAppInfo> list = datas;
        if (list == null || list.isEmpty()) {
            return;
        }
        float textRadius = radius * 2 / 3f;
        for (int i = 0; i < list.size(); i++) {
            ScanAppInfo info = list.get(i);
            if (info == null || info.getName() == null) {
                continue;
            }
            // Names are spaced by list index, so with 4 entries they sit at 0, 90, 180 and 270
            // degrees. Null entries still take a slot.
            double angle = 2 * Math.PI * i / list.size();
            float x = cx + (float) (textRadius * Math.cos(angle));
            // ascent() is negative, so subtracting half of it moves the baseline down and roughly
            // centres the text vertically on the point. The CENTER alignment centres it
            // horizontally.
            float y = cy + (float) (textRadius * Math.sin(angle)) - textPaint.ascent() / 2;
            canvas.drawText(info.getName(), x, y, textPaint);
        }
    }
}
