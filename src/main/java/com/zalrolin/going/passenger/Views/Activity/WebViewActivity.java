/*
 * Shows a web page in a WebView under a title bar, taking the title and address from the "TITLE"
 * and "URL" extras that start and startForResult put into the launching intent. initView
 * configures the WebView, fills in the title and loads the address. Links open inside the same
 * WebView, and the back key walks back through the page history before leaving. Page scripts can
 * end the screen through close, which finishes with RESULT_OK and posts the script's text on the
 * "show_get_coupon" event.
 */
package com.zalrolin.going.passenger.Views.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.bus.EventBus;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.model.InvoiceInfo;

@ContentLayout(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity implements View.OnClickListener  {
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.ll_left)     LinearLayout    ll_back;
    @Bind(R.id.tv_title)    TextView        tv_title;

    private String url;

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("TITLE", title);
        starter.putExtra("URL", url);
        context.startActivity(starter);
    }
    /**
     * context must be an Activity, because it is cast to one in order to start for a result; any
     * other Context makes the cast throw a ClassCastException.
     */
    public static void startForResult(Context context, String title, String url, int requestCode) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("TITLE", title);
        starter.putExtra("URL", url);
        ((Activity)context).startActivityForResult(starter, requestCode);
    }
    private void initListeners(){
        ll_back.setOnClickListener(this);
    }
    private void initWebView() {
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setSaveFormData(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every requested address into the same view and returning true keeps
                // navigation inside this screen instead of handing it to an outside browser.
                view.loadUrl(url);// 载入网页
                return true;
            }

        });

        // Exposes this activity to the page's scripts under the name "a", so a script can call its
        // JavascriptInterface method close.
        webview.addJavascriptInterface(this, "a");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initWebView();

        tv_title.setText(getIntent().getStringExtra("TITLE"));
        initListeners();
        url = getIntent().getStringExtra("URL");
        webview.loadUrl(url);
        Logger.log("load url: " + url);
    }

    @JavascriptInterface
    public void close(final String result) {
        // Script calls arrive off the UI thread, so finishing and posting are moved onto the UI
        // thread with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                InvoiceInfo info = new InvoiceInfo();
                info.setTitle(result);
                EventBus.getInstance().post("show_get_coupon", info);
            }
        });
    }

    @Override
    public void finish() {
        // Every finish, including one from a back press, reports RESULT_OK to a caller that used
        // startForResult.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        webview.removeAllViews();
        webview.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, the key only steps back one page and is consumed. Without history,
        // onBackPressed runs and the key is then also passed on to the superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键时的操作
            if (webview.canGoBack()) {
                webview.goBack(); // 后退
                return true;
            } else {
                onBackPressed();
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
