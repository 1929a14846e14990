/*
 * Stand-in for ShareSDK (a sign-in and share service that cannot be had here). showUser signs in
 * the account that the system property "sharesdk.account" names and hands it to onComplete on the
 * main thread, and share reports onComplete for that account; with no account set both report
 * onCancel.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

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
        report(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    private void report(final int action) {
        final String signedIn = System.getProperty("sharesdk.account");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (signedIn == null || signedIn.isEmpty()) {
                    listener.onCancel(Platform.this, action);
                    return;
                }
                db.setUserId(signedIn);
                HashMap<String, Object> result = new HashMap<>();
                result.put("id", signedIn);
                listener.onComplete(Platform.this, action, result);
            }
        });
    }

    /** What to share: a web page with its title, text and image. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }
    }
}
