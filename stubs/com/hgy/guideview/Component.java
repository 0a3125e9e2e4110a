// Written for this project from its callers: com.hgy.guideview, a view the guide overlay shows.
package com.hgy.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);
}
