/*
 * Contract that AActivity and AFragment call on create and on destroy.
 */
package com.zalrolin.alibrary.ControlerBase.MVP;

/**
 * MVP中Presenter层的接口，由界面在创建时绑定、销毁时解绑
 */
public interface Presenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
