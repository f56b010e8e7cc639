/*
 * Base fragment that inflates the @ContentLayout layout without attaching it to the container and
 * binds ButterKnife to that view. It then attaches an optional presenter, runs initData followed
 * by initView, and returns the view. The presenter is detached in onDestroy, not in onDestroyView.
 */
package com.zalrolin.alibrary.ControlerBase.MVP;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrolin.alibrary.common.annotation.ContentLayout;

import butterknife.ButterKnife;

/**
 * Fragment基类：按@ContentLayout加载布局，绑定ButterKnife，创建并绑定Presenter，
 * 依次调用initData(Bundle)和initView(View)
 */
public abstract class AFragment extends Fragment {

    private Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getClass().getAnnotation(ContentLayout.class).value(), container, false);
        ButterKnife.bind(this, contentView);
        presenter = createPresenter();
        if (presenter != null) {
            // Subclasses that return a presenter must implement BaseView, or this cast fails.
            presenter.attachView((BaseView) this);
        }
        initData(savedInstanceState);
        initView(contentView);
        return contentView;
    }

    /**
     * 没有Presenter的界面返回null
     */
    public abstract Presenter createPresenter();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View contentView);

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
