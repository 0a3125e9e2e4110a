/*
 * Supplies one image as a guide overlay component: the constructor takes a drawable id, and
 * getView inflates guide_image and shows that drawable.
 */
package com.lantario.fine.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hgy.guideview.Component;
import com.lantario.fine.R;

/**
 * 引导层上的提示图片，图片下面是关闭引导的按钮iv_down1
 */
public class GuideImage implements Component {
    private int imageRes;

    public GuideImage(int imageRes) {
        this.imageRes = imageRes;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_* attributes have no parent to apply
        // to.
        View view = inflater.inflate(R.layout.guide_image, null);
        ((ImageView) view.findViewById(R.id.guide_image_iv)).setImageResource(imageRes);
        return view;
    }
}
