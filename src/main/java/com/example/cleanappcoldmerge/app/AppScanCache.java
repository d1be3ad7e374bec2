package com.example.cleanappcoldmerge.app;

import android.support.v4.car.ScanAppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apps that the last memory scan found. Written by the scan's thread and read by the home
 * screen's, so it is a copy-on-write list.
 */
public class AppScanCache {

    public static List<ScanAppInfo> scanApps = new CopyOnWriteArrayList<>();
}
