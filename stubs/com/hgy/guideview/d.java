// Written for this project from its callers: com.hgy.guideview, the builder of a guide (GuideBuilder).
package com.hgy.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d {

    public interface a_2 {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha;
    int corner;
    int gap;
    int padding;
    int shape;
    int exitAnim;
    a_2 listener;
    final List<Component> components = new ArrayList<>();

    /** The highlighted view. */
    public d a(View view) {
        target = view;
        return this;
    }

    /** The id of the view the overlay covers; the overlay always covers the whole window. */
    public d b(int viewId) {
        return this;
    }

    /** The alpha of the dimming, 0..255. */
    public d a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The corner radius of the highlight. */
    public d c(int corner) {
        this.corner = corner;
        return this;
    }

    /** The space between the highlight and the components. */
    public d f(int gap) {
        this.gap = gap;
        return this;
    }

    /** The padding of the highlight around the view. */
    public d g(int padding) {
        this.padding = padding;
        return this;
    }

    /** The shape of the highlight: 1 a circle, otherwise a rectangle. */
    public d d(int shape) {
        this.shape = shape;
        return this;
    }

    /** The animation the overlay leaves with. */
    public d e(int animId) {
        exitAnim = animId;
        return this;
    }

    /** Touch options: any touch on the overlay dismisses it. */
    public d a(boolean touchable) {
        return this;
    }

    public d b(boolean touchable) {
        return this;
    }

    public d a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public d a(Component component) {
        components.add(component);
        return this;
    }

    public c a() {
        return new c(this);
    }
}
