/*
 * Stand-in for ShareSDK (a sign-in service that cannot be had here): the signed-in account of a
 * platform, exported as JSON with its userID.
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private final String platformName;
    private String userId;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("platform", platformName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
