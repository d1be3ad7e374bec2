package com.example.cleanappcoldmerge.ui.accelerate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.car.AppPreferences;
import android.support.v4.car.MessageBus;

/**
 * Ends the speed-up that the home screen starts: stores its time, tells the home screen and
 * closes. The animation itself is not part of this project.
 */
public class CleanAccelerateAnimationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
        MessageBus.post("speed_finished", "");
        finish();
    }
}
