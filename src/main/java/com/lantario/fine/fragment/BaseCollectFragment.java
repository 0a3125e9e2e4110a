/*
 * Defers data loading until both create() has run and the user can see the fragment. create() sets
 * a flag and setUserVisibleHint re-checks, so loadDate() runs when the second of the two
 * conditions becomes true, and again on each later call with the hint true. onAttach keeps the
 * host as CollectRecodeActivity, and getContext() returns it.
 */
package com.lantario.fine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantario.fine.activity.CollectRecodeActivity;

public abstract class BaseCollectFragment extends Fragment {
    private CollectRecodeActivity context;
    private boolean isOnCreate;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract void loadDate();

    protected void create() {
        isOnCreate = true;
        checkState();
    }

    private void checkState() {
        if (isOnCreate && getUserVisibleHint()) {
            loadDate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a CollectRecodeActivity makes this cast throw ClassCastException
        // during attach.
        this.context = (CollectRecodeActivity) context;
    }

    @Override
    public final CollectRecodeActivity getContext() {
        return context;
    }
}
