package com.example.cleanappcoldmerge.bean;

/**
 * Stand-in for the ad service, which is not rebuilt here; the home screen never assigns one, so
 * nothing is shown.
 */
public class AdBean {

    public void show() {
    }

    public void showAlternate() {
    }

    public void reset() {
    }

    public void resetAlternate() {
    }
}
