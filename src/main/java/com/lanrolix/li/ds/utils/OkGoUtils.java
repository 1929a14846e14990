package com.lanrolix.li.ds.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class OkGoUtils {
    /**
     * System property naming the API server (scheme, host and port, e.g. http://127.0.0.1:8800)
     * that takes the place of each URL's own scheme and host.
     */
    public static final String API_SERVER_PROPERTY = "ds.api.server";

    /**
     * Posts the form fields, with the stored token of the logged-in user, tagged with tag.
     */
    public static <T> void postRequest(String url, Object tag, Map<String, String> params, Callback<T> callback) {
        Map<String, String> form = new HashMap<>(params);
        String token = MMKV.defaultMMKV().decodeString("dayu_user_token");
        if (!StringUtils.isEmpty(token)) {
            form.put("token", token);
        }
        OkGo.<T>post(serverUrl(url)).tag(tag).params(form).execute(callback);
    }

    static String serverUrl(String url) {
        String server = System.getProperty(API_SERVER_PROPERTY);
        if (StringUtils.isEmpty(server)) {
            return url.trim();
        }
        String rest = url.trim().replaceFirst("^[a-zA-Z]+://[^/]*", "");
        return server.replaceAll("/+$", "") + rest;
    }
}
