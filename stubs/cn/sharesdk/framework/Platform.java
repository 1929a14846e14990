/*
 * Stand-in for ShareSDK (a sign-in service that cannot be had here). showUser signs in the account
 * that the system property "sharesdk.account" names and hands it to onComplete on the main
 * thread; with no account set it reports onCancel.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        final String signedIn = System.getProperty("sharesdk.account");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (signedIn == null || signedIn.isEmpty()) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                db.setUserId(signedIn);
                HashMap<String, Object> result = new HashMap<>();
                result.put("id", signedIn);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, result);
            }
        });
    }
}
