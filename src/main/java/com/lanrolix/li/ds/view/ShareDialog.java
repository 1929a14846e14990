/*
 * A dialog of share targets anchored to the bottom of the screen. newInstance stores the
 * ShareParams under "share_params"; tapping a target reads them back and builds a webpage share
 * with a title, text, URL and image. The share is handed to that target's ShareSDK platform, whose
 * listener shows a toast for success, failure or cancel. The dialog closes as soon as the share
 * starts, so the toasts use the application context. Any tap other than the three targets, the
 * cancel view included, only closes the dialog.
 */
package com.lanrolix.li.ds.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseFragmentDialog;
import com.lanrolix.li.ds.bean.ShareParams;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares a page to WeChat, QQ or Weibo through ShareSDK.
 */
public class ShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    public static ShareDialog newInstance(ShareParams params) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("share_params", params);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {
        // Runs after the dialog exists and places its window at the bottom.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wechat) {
            share(Wechat.NAME);
        } else if (id == R.id.tv_qq) {
            share(QQ.NAME);
        } else if (id == R.id.tv_weibo) {
            share(SinaWeibo.NAME);
        } else {
            dismiss();
        }
    }

    private void share(String platformName) {
        ShareParams params = (ShareParams) getArguments().getSerializable("share_params");
        Platform.ShareParams sp = new Platform.ShareParams();
        // Every platform receives the same webpage share built from the stored params.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(params.getTitle());
        sp.setText(params.getContent());
        sp.setUrl(params.getUrl());
        sp.setImageUrl(params.getImageUrl());
        // The application context outlives this dialog, which is dismissed before the platform
        // reports back.
        final Context context = getContext().getApplicationContext();
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        // The result arrives later through the listener; dismiss does not wait for it.
        platform.share(sp);
        dismiss();
    }
}
