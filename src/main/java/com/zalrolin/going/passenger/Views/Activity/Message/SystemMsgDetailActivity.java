/*
 * Shows one system message taken from the intent extra "SYSTEM_MESSAGE": its title, time and
 * source go in text views, and its HTML body goes in a WebView. When the page finishes loading, an
 * injected script caps each image at full width and routes its taps through the "imagelistner"
 * JavaScript bridge to a full-screen zoomable preview dialog. If the message's flag is "0", its id
 * is sent to CompletionPresenter to be marked read. The presenter reports the outcome back through
 * the ProgressView callbacks, which only log it.
 */
package com.zalrolin.going.passenger.Views.Activity.Message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalrolin.alibrary.Ui.TouchImageView;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.utils.StatusBarUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.ProgressView;
import com.zalrolin.going.passenger.model2.SystemMessage;
import com.zalrolin.going.passenger.presenter.CompletionPresenter;

import java.util.Map;

/**
 * Implements ProgressView so the presenter can report the read-marking result through
 * showMarkedRead and showMarkReadError.
 */
@ContentLayout(value = R.layout.activity_system_msg_detail)
public class SystemMsgDetailActivity extends BaseActivity implements View.OnClickListener, ProgressView {

    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_msg_title)
    TextView tv_msg_title;
    @Bind(R.id.tv_msg_time)
    TextView tv_msg_time;
    @Bind(R.id.tv_msg_source)
    TextView tv_msg_source;
    /**
     * Kept invisible while a page loads and shown only after the image script has run (see
     * PageStateClient).
     */
    @Bind(R.id.wv_content)
    WebView wv_content;

    /**
     * Assigned in createPresenter and used by markAsRead to send the read request.
     */
    private CompletionPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        presenter = new CompletionPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected void initView(View contentView) {
        // The WebView is set up before loadMessage, so the client, the bridge and the JavaScript
        // setting are already in place when the content starts loading. Otherwise the first
        // onPageFinished would not inject the image script.
        StatusBarUtils.applyStatusBarStyle(this);

        tv_title.setText("消息详情");
        initWebView();
        bindListeners();
        loadMessage();
    }


    private void initWebView() {
        // Needed both for the injected image script and for calls into the JsImageBridge.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        // The name "imagelistner" must match window.imagelistner in the script built by
        // injectImageClickScript, or image taps reach nothing.
        wv_content.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
        wv_content.setWebViewClient(new PageStateClient());
    }


    /**
     * 处理页面加载的状态
     */
    private class PageStateClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injects the script before the view is made visible, so images are already resized
            // when the user first sees the page.
            injectImageClickScript();
            wv_content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            wv_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * webView中的图片可点击,点击时弹出大图预览
     */
    public class JsImageBridge {

        /**
         * The activity passed in at construction; it is used as the context of the preview dialog.
         */
        private Context context;

        public JsImageBridge(Context c) {
            context = c;
        }

        /**
         * Invoked from page JavaScript on a WebView background thread, not the main thread, so the
         * dialog work is posted to the UI thread with runOnUiThread.
         */
        @JavascriptInterface
        public void openImage(final String imageUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImageDialog(context, imageUrl);
                }
            });
        }
    }

    // 弹出大图预览，gif 图按动图加载
    private void showImageDialog(Context context, String imageUrl) {
        final LayoutDialog alertDialog = new LayoutDialog(context, R.style.Dialog_Full_Screen, R.layout.dialog_touch_image_view);
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);

        TouchImageView touchImageView = alertDialog.findViewById(R.id.tiv_img);

        // The choice is made by suffix only. "a/b.gif" loads as an animated GIF, while
        // "a/b.gif?x=1" does not end in "gif" and takes the static branch.
        if (imageUrl.endsWith("gif")) {
            Glide.with(alertDialog.getContext()).load(imageUrl)
                    .asGif().into(touchImageView);
        } else {
            // On a load failure the listener shows a toast and cancels the dialog. Returning false
            // from both callbacks leaves Glide's normal handling in place, so a successful image
            // is still set into touchImageView.
            Glide.with(alertDialog.getContext()).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String imagePath, Target<GlideDrawable> j, boolean firstLoad) {
                    ToastUtils.showToast(getApplicationContext(), "资源加载异常");
                    alertDialog.cancel();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable drawable, String imagePath, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean first) {
                    return false;
                }

            }).into(touchImageView);
        }
    }

    // 注入js函数监听
    private void injectImageClickScript() {
        // js代码
        String jsImageClick = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "       objs[i].style.maxWidth = '100%'; objs[i].style.height = 'auto';" +
                "       objs[i].onclick=function()" +
                "      {          window.imagelistner.openImage(this.src);      }  }" +
                "})()";
        // Loading a "javascript:" URL runs the script inside the page that is already loaded,
        // rather than navigating away from it.
        wv_content.loadUrl(jsImageClick);
    }

    /**
     * Set by loadMessage; showMarkedRead reads it later, after the read request it triggered has
     * completed.
     */
    private SystemMessage message;

    private void loadMessage() {
        message = (SystemMessage) getIntent().getSerializableExtra("SYSTEM_MESSAGE");
        // Without a message there is nothing to show, so the activity finishes. The return keeps
        // the lines below from reading fields of a null message.
        if (message == null) {
            ToastUtils.showToast(this, "请重试！");
            finish();
            return;
        }
        tv_msg_title.setText(message.getTitle());
        tv_msg_time.setText(message.getTime());
        tv_msg_source.setText("来源：" + message.getSource());
        // Renders the message body as UTF-8 HTML with no base URL. This starts the load that
        // PageStateClient watches.
        wv_content.loadDataWithBaseURL(null, message.getContent(), "text/html", "UTF-8", null);
        // Only a flag of "0" sends the read request; any other flag value skips it.
        if (message.getFlag().equals("0")) {
            markAsRead(message.getNoticeid());
        }
    }

    private void markAsRead(String nid) {
        Map<String, String> params = new ArrayMap<>();
        // A single notice id is sent under the plural key "noticeIds".
        params.put("noticeIds", nid);
        presenter.readSysMsg(params);
    }

    private void bindListeners() {
        ll_back.setOnClickListener(this);
    }


    @Override
    public void showMarkReadError(String msg) {
        Logger.log("消息阅读失败   " + msg);
    }

    @Override
    public void showMarkedRead() {
        Logger.log("消息阅读成功   " + message.getTime()+"     "+message.getContent());
    }

    @Override
    public void onClick(View v) {
        // Only the back area has this listener (see bindListeners); any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


}
