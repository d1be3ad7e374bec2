package com.example.cleanappcoldmerge.app;

import android.support.v4.car.ScanAppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apps that the last memory scan found. Each scan puts a new list here, so a reader on
 * another thread never sees one half written.
 */
public class AppScanCache {

    public static List<ScanAppInfo> scanApps = new CopyOnWriteArrayList<>();
}
