/*
 * Wraps a Dialog that uses the dialog_loading layout. show fills the content through change and
 * then displays the dialog, and later calls to change switch the same dialog between states.
 * Loading shows the spinner and cannot be cancelled, failure shows the action button, and success
 * closes the dialog after 1.5 seconds. dismiss closes the dialog only if it is showing.
 */
package com.lanrolix.li.ds.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.utils.StringUtils;

/**
 * The loading dialog of a screen: a spinner while work runs (TYPE_LOADING), then the outcome in
 * place: a success that closes itself (TYPE_SUCCESS) or a failure with a button (TYPE_FAIL).
 */
public class LoadingDialog {
    /**
     * Any other type value shows neither the spinner nor the button and leaves the dialog
     * cancelable.
     */
    public static final int TYPE_FAIL = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_LOADING = 5;

    /**
     * How long a success message stays before the dialog closes itself.
     */
    private static final long SUCCESS_SHOWN_MS = 1500;

    private final Dialog dialog;
    private final View progress;
    private final TextView titleTv;
    private final TextView messageTv;
    private final Button actionBtn;

    public LoadingDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        progress = dialog.findViewById(R.id.pb_loading);
        titleTv = dialog.findViewById(R.id.tv_title);
        messageTv = dialog.findViewById(R.id.tv_message);
        actionBtn = dialog.findViewById(R.id.bt_action);
    }

    public void show(String title, String message, int type) {
        change(title, message, null, type, null);
        dialog.show();
    }

    public void change(String title, String message, String buttonText, int type,
                       final View.OnClickListener listener) {
        titleTv.setText(title);
        // An empty title is hidden instead of leaving a blank line.
        titleTv.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        progress.setVisibility(type == TYPE_LOADING ? View.VISIBLE : View.GONE);
        dialog.setCancelable(type != TYPE_LOADING);
        actionBtn.setVisibility(type == TYPE_FAIL ? View.VISIBLE : View.GONE);
        // A default confirm label is used when no button text is given.
        actionBtn.setText(StringUtils.isEmpty(buttonText) ? "确定" : buttonText);
        // A new listener is set on each call; it always closes the dialog first and then runs the
        // optional listener.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (type == TYPE_SUCCESS) {
            // Posted on the message view, so it runs on the main thread; dismiss checks isShowing,
            // so an earlier close has no further effect.
            messageTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, SUCCESS_SHOWN_MS);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
