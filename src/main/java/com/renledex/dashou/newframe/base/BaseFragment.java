/*
 * Base fragment that stores the host activity when attached. It builds its view once through
 * initView and returns that same view on later onCreateView calls, until the fragment itself is
 * destroyed.
 */
package com.renledex.dashou.newframe.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: keeps the host activity in mActivity; subclasses build their view in initView.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    /**
     * The view built by initView, kept and given back on later onCreateView calls (a pager
     * re-creating the page), since subclasses keep their adapters and views in fields. Dropped
     * in onDestroy (a fragment replaced away): the requests that view waited on die with the
     * presenter, so it is built anew.
     */
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on each attach, so mActivity follows the current host.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // A default initView returns null, which gives the fragment no UI.
            rootView = initView(inflater, container, savedInstanceState);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    /**
     * Overridden by subclasses, which call super first and return their own inflated view.
     */
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
