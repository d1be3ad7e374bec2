/*
 * Stores the application context, adds the home fragment once, and recolours the status bar
 * whenever a Change_Status_Background_Color value arrives on MessageBus.
 */
package com.example.cleanappcoldmerge.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.car.AppContext;
import android.support.v4.car.MessageBus;
import android.support.v4.car.MobileSpeedFragment;

import io.reactivex.functions.Consumer;

/**
 * The launcher: shows the home screen and keeps the status bar in its colour.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fragment is added, since helpers such as AppPreferences read AppContext.
        AppContext.setContext(getApplicationContext());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MobileSpeedFragment())
                    .commit();
        }
        MessageBus.subscribe("Change_Status_Background_Color", new Consumer<Integer>() {
            @Override
            public void accept(Integer color) {
                getWindow().setStatusBarColor(color);
            }
        });
    }
}
