package com.lanrolix.li.ds.callback;

import android.app.Activity;

/**
 * The callback of the login request: a DialogCallback, as no file says what it would encrypt.
 */
public abstract class DialogEncryptCallback<T> extends DialogCallback<T> {
    public DialogEncryptCallback(Activity activity) {
        super(activity);
    }
}
