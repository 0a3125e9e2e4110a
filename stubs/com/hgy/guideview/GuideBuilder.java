// Written for this project from its callers: com.hgy.guideview, the builder of a guide.
package com.hgy.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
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
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /** The highlighted view. */
    public GuideBuilder a(View view) {
        target = view;
        return this;
    }

    /** The id of the view the overlay covers; the overlay always covers the whole window. */
    public GuideBuilder b(int viewId) {
        return this;
    }

    /** The alpha of the dimming, 0..255. */
    public GuideBuilder a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The corner radius of the highlight. */
    public GuideBuilder c(int corner) {
        this.corner = corner;
        return this;
    }

    /** The space between the highlight and the components. */
    public GuideBuilder f(int gap) {
        this.gap = gap;
        return this;
    }

    /** The padding of the highlight around the view. */
    public GuideBuilder g(int padding) {
        this.padding = padding;
        return this;
    }

    /** The shape of the highlight: 1 a circle, otherwise a rectangle. */
    public GuideBuilder d(int shape) {
        this.shape = shape;
        return this;
    }

    /** The animation the overlay leaves with. */
    public GuideBuilder e(int animId) {
        exitAnim = animId;
        return this;
    }

    /** Touch options: any touch on the overlay dismisses it. */
    public GuideBuilder a(boolean touchable) {
        return this;
    }

    public GuideBuilder b(boolean touchable) {
        return this;
    }

    public GuideBuilder a(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder a(Component component) {
        components.add(component);
        return this;
    }

    public Guide a() {
        return new Guide(this);
    }
}
