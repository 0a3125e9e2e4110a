/*
 * Passes the drawable id straight to GuideImage and adds no behaviour of its own.
 */
package com.lantario.fine.guide;

/**
 * 引导层上的提示图片，同GuideImage，下面是关闭引导的按钮iv_down1
 */
public class GuideImageComponent extends GuideImage {

    public GuideImageComponent(int imageRes) {
        super(imageRes);
    }
}
