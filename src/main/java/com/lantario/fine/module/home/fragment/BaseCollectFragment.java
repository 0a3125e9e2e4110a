package com.lantario.fine.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantario.fine.module.home.activity.CollectRecodeActivity;

/**
 * Base for fragments whose loadDate must wait until both the view exists and the fragment is
 * visible. Subclasses call create() once their view is ready.
 */
public abstract class BaseCollectFragment extends Fragment
{


    /**
     * Set by create() and cleared in onDestroyView(), so every later visible hint while the view
     * exists calls loadDate again.
     */
    private boolean isOnCreate;
    private CollectRecodeActivity context;


    /**
     *  called once the view is created and the fragment is visible to the user
     */
    protected abstract void loadDate();
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after create(), so both paths call checkState. Whichever
        // comes second triggers the load.
        checkState();
    }

    private void checkState()
    {
        if(isOnCreate&&getUserVisibleHint())
        {
            loadDate();
        }

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // CollectRecodeActivity.
        this.context= (CollectRecodeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        isOnCreate=false;
    }

    protected void create()
    {
        isOnCreate=true;
        checkState();
    }

    @Override
    public final CollectRecodeActivity getContext()
    {
        return context;
    }

}
