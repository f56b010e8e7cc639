package com.zalrolin.alibrary.ControlerBase.MVP;

/**
 * MVP中View层的标记接口
 */
public interface BaseView {
}
