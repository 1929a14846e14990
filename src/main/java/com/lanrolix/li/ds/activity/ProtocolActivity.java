/*
 * Displays a legal text fetched from the server. onCreate reads the protocol_type extra, falling
 * back to 4001 when it is absent. getProtocol posts that number as the type parameter. On success
 * the callback puts the returned title in the nav bar and renders the returned HTML in the
 * WebView.
 */
package com.lanrolix.li.ds.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.ProtocolBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the protocol that the protocol_type extra names (4001 user agreement, 4002 group-buy
 * disclaimer, 4006 privacy policy).
 */
public class ProtocolActivity extends BaseActivity {

    TextView titleTv;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        titleTv = findViewById(R.id.tv_nav_title);
        webView = findViewById(R.id.wb_webview);
        getProtocol(getIntent().getIntExtra("protocol_type", 4001));
    }

    /**
     * The view fields must be found before this runs, because the success callback writes into
     * them.
     */
    private void getProtocol(int protocolType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(protocolType));
        OkGoUtils.postRequest(ApiService.URL_GET_PROTOCOL, this, params, new JsonCallback<BaseResponseBean<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onSuccess(response);
                // The single protocol object arrives in the response's list field.
                ProtocolBean protocol = response.body().list;
                titleTv.setText(protocol.getTitle());
                // With a null base URL, the WebView uses about:blank as the base, so relative
                // links and images in the HTML have no site to resolve against.
                webView.loadDataWithBaseURL(null, protocol.getContent(), "text/html", "utf-8", null);
            }

            @Override
            public void onError(Response<BaseResponseBean<ProtocolBean>> response) {
                super.onError(response);
                // On failure the title and page keep whatever the layout showed initially.
                handleError(response);
            }
        });
    }
}
