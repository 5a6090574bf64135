package com.qm.fw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.server.HttpMethods;
import com.qm.fw.utils.Utils;

/**
 * Web page screen. Callers put a Bundle under the extra "url" holding "geturl" (the address)
 * and "title".
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int initView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        Utils.statusBarBg(mActivity, findViewById(R.id.status_bar_view));
        changeNight(findViewById(R.id.title_bar_rl));
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the title-bar back steps back through the page
                // history first.
                onBackPressed();
            }
        });
        // A missing bundle or address leaves the page blank. A missing title leaves the title bar
        // empty.
        Bundle bundle = getIntent().getBundleExtra("url");
        String url = bundle == null ? null : bundle.getString("geturl");
        String title = bundle == null ? null : bundle.getString("title");
        ((TextView) findViewById(R.id.title_tv)).setText(title == null ? "" : title);

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            // A relative address (Config.KEFU_URL) is a page of the backend, like the Retrofit paths.
            webView.loadUrl(url.contains("://") ? url : HttpMethods.baseUrl() + url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null until initData has found it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the page's resources before the activity goes.
            webView.destroy();
        }
        super.onDestroy();
    }
}
