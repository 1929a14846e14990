/*
 * Stand-in for OkGo's com.lzy.okgo.callback.Callback: the steps of one request.
 * convertResponse runs on OkHttp's thread, the others on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public interface Callback<T> {
    void onStart(PostRequest<T> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
