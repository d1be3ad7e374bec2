/*
 * A two-child ViewSwitcher for a title bar. The first child shows the application label, the
 * second shows text set through setViewText, and switching cross-fades them over 200 ms.
 * showFirstView and showSecondView call setDisplayedChild only when the other child is showing, so
 * repeated calls don't replay the fade-in on the visible child.
 */
package com.example.cleanappcoldmerge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A title bar switcher that fades between the app's title and a second text.
 */
public class TitleTextSwicherView extends ViewSwitcher {

    /**
     * Child index 1. It is the only child whose text changes after construction.
     */
    private final TextView secondView;

    public TitleTextSwicherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView firstView = createTextView();
        firstView.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        secondView = createTextView();
        addView(firstView);
        addView(secondView);
        setInAnimation(fade(0f, 1f));
        setOutAnimation(fade(1f, 0f));
    }

    private TextView createTextView() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(200);
        return animation;
    }

    /**
     * The text can change while the child is hidden. It appears on the next showSecondView.
     */
    public void setViewText(CharSequence text) {
        secondView.setText(text);
    }

    public void showFirstView() {
        if (getDisplayedChild() != 0) {
            setDisplayedChild(0);
        }
    }

    public void showSecondView() {
        if (getDisplayedChild() != 1) {
            setDisplayedChild(1);
        }
    }
}
