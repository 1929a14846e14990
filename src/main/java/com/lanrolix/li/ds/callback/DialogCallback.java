/*
 * Pairs each request with a loading dialog built on the given activity.
 */
package com.lanrolix.li.ds.callback;

import android.app.Activity;

import com.lanrolix.li.ds.view.LoadingDialog;
import com.lzy.okgo.request.PostRequest;

/**
 * A JsonCallback that shows the loading dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final LoadingDialog dialog;

    public DialogCallback(Activity activity) {
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(PostRequest<T> request) {
        dialog.show("", "加载中", LoadingDialog.TYPE_LOADING);
    }

    @Override
    public void onFinish() {
        // OkGo calls onFinish after either onSuccess or onError, so the dialog closes on both
        // paths.
        dialog.dismiss();
    }
}
