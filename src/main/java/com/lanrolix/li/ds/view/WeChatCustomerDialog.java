/*
 * A 280dp-wide dialog that shows the id set by setWxNumber. Its copy button puts the id on the
 * clipboard as plain text, shows a toast and closes the dialog.
 */
package com.lanrolix.li.ds.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseFragmentDialog;
import com.lanrolix.li.ds.utils.DensityUtils;

/**
 * Shows the customer service's WeChat id, with a button that copies it.
 */
public class WeChatCustomerDialog extends BaseFragmentDialog {
    private String wxNumber;

    /**
     * Must be called before the view is built, because initView reads the value once into the text
     * view.
     */
    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_wechat_customer;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_wx_number)).setText(wxNumber);
        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // "wechat" is only the clip's label; the copied text is wxNumber.
                clipboard.setPrimaryClip(ClipData.newPlainText("wechat", wxNumber));
                Toast.makeText(getContext(), "已复制微信号", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Context context) {
        // Converts 280dp to pixels and passes the result to setmWidth.
        setmWidth(DensityUtils.dp2px(context, 280));
    }
}
