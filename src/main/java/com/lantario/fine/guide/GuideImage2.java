/*
 * Supplies one component's view for the guide layer. It inflates the guide_image2 layout and puts
 * the drawable given to the constructor into that layout's image view.
 */
package com.lantario.fine.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hgy.guideview.Component;
import com.lantario.fine.R;

/**
 * 引导层上的提示图片，图片上面是关闭引导的按钮iv_up0
 */
public class GuideImage2 implements Component {
    /**
     * Drawable resource id. It is set once in the constructor and applied again on each getView
     * call.
     */
    private int imageRes;

    public GuideImage2(int imageRes) {
        this.imageRes = imageRes;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.guide_image2, null);
        ((ImageView) view.findViewById(R.id.guide_image2_iv)).setImageResource(imageRes);
        return view;
    }
}
