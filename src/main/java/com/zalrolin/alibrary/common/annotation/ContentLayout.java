/*
 * Runtime-kept class annotation holding the layout resource ID that AActivity and AFragment read
 * by reflection.
 */
package com.zalrolin.alibrary.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 界面的布局文件，由AActivity/AFragment读取并设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentLayout {
    int value();
}
