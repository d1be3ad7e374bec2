/*
 * A FrameLayout with no behaviour of its own that declares only the constructor taking an
 * AttributeSet, the one used when inflating from XML.
 */
package com.example.cleanappcoldmerge.view.yzcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A simple card container.
 */
public class YzCardView extends FrameLayout {

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
