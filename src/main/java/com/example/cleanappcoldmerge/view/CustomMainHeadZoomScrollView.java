/*
 * Forwards each scroll position to a listener, tracks whether the vertical offset is past a 100dp
 * threshold, and reports that flag when it flips and again when a touch ends.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that reports scrolling and whether the main header has been scrolled past.
 */
public class CustomMainHeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int dx, int dy);

        void onScrollFinished(boolean expanded);

        void onScrollExpand(boolean isExpand);
    }

    private final float threshold;
    private OnScrollListener listener;
    private boolean expanded;

    public CustomMainHeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100dp in pixels; at density 3 the threshold is 300px.
        threshold = 100 * getResources().getDisplayMetrics().density;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Passes the new offsets l and t, not the change since the last call.
            listener.onScrollChanged(l, t);
        }
        boolean nowExpanded = t > threshold;
        // Fires only on a crossing, e.g. going from 250px to 310px at density 3 reports true once.
        if (nowExpanded != expanded) {
            expanded = nowExpanded;
            if (listener != null) {
                listener.onScrollExpand(expanded);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (listener != null
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            listener.onScrollFinished(expanded);
        }
        return handled;
    }
}
