// Written for this project from its callers: com.hgy.guideview, the builder under its own name.
package com.hgy.guideview;

public class GuideBuilder extends d {

    public interface OnVisibilityChangedListener extends a_2 {
    }

    @Override
    public Guide a() {
        return new Guide(this);
    }
}
