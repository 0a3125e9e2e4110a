// Written for this project from its callers: com.hgy.guideview, the guide under its own name.
package com.hgy.guideview;

public class Guide extends c {

    Guide(d builder) {
        super(builder);
    }
}
