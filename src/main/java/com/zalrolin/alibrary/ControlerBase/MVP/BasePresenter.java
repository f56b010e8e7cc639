/*
 * Keeps the attached view in a protected field that detachView sets back to null.
 */
package com.zalrolin.alibrary.ControlerBase.MVP;

/**
 * Presenter基类，持有界面；界面销毁后view为null，回调前需判断
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
