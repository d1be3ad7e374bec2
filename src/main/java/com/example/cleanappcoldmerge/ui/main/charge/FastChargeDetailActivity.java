package com.example.cleanappcoldmerge.ui.main.charge;

import android.app.Activity;

/**
 * Stand-in for a screen that the home screen opens; its own feature is not part of this project.
 */
public class FastChargeDetailActivity extends Activity {
}
