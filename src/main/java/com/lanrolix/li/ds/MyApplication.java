/*
 * Initializes MMKV storage at process start, before any activity can use it.
 */
package com.lanrolix.li.ds;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
    }
}
