package com.example.cleanappcoldmerge.ui.finish.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the finish page; its own feature is not part of this project.
 */
public class FinishActivity extends Activity {

    public static void start(Context context, String from, boolean showAd) {
        Intent intent = new Intent(context, FinishActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("showAd", showAd);
        context.startActivity(intent);
    }
}
