/*
 * Base activity that sets the layout named by the subclass's @ContentLayout, binds ButterKnife
 * views and attaches an optional presenter, then calls initData and after it initView. It owns one
 * ProgressDialog that all showLoading variants reuse. onDestroy dismisses that dialog and detaches
 * the presenter so the presenter no longer holds this activity.
 */
package com.zalrolin.alibrary.ControlerBase.MVP;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zalrolin.alibrary.common.annotation.ContentLayout;

import butterknife.ButterKnife;

/**
 * Activity基类：按@ContentLayout设置布局，绑定ButterKnife，创建并绑定Presenter，
 * 依次调用initData(Bundle)和initView(View)
 */
public abstract class AActivity extends AppCompatActivity {

    private Presenter presenter;
    protected ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass must carry @ContentLayout; without it getAnnotation returns null and this
        // line throws.
        setContentView(getClass().getAnnotation(ContentLayout.class).value());
        // setContentView puts the inflated layout as the first child of the android.R.id.content
        // frame, so this fetches the layout's root to pass to initView.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ButterKnife.bind(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        presenter = createPresenter();
        if (presenter != null) {
            // A subclass that returns a presenter must also implement BaseView, or this cast
            // throws ClassCastException.
            presenter.attachView((BaseView) this);
        }
        // initData先于initView，地图等控件需要先拿到savedInstanceState
        initData(savedInstanceState);
        initView(contentView);
    }

    /**
     * 没有Presenter的界面返回null
     */
    public abstract Presenter createPresenter();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View contentView);

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        loadingDialog.setMessage(message);
        // A second call while the dialog is visible only swaps the message, so repeated calls
        // never stack dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示加载框，dismissDelay毫秒后自动关闭
     */
    public void showLoading(String message, long dismissDelay) {
        showLoading(message);
        // The delayed dismiss runs after dismissDelay even if the dialog was shown again in the
        // meantime.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, dismissDelay);
    }

    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // 不调用hideLoading：子类可能把它另作他用
        loadingDialog.dismiss();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
