/*
 * Base fragment that keeps the host activity, the BaseApplication singleton and a LayoutInflater
 * in protected fields for subclasses, and supplies empty or default hooks for them to override.
 * onCreate fills all three fields, and onActivityCreated sets activity again later in the
 * lifecycle.
 */
package com.belnetec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnetec.activities.HostActivity;
import com.belnetec.application.BaseApplication;

public abstract class BaseFragment extends Fragment {
    protected HostActivity activity;
    protected BaseApplication application;
    protected LayoutInflater layoutInflater;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (HostActivity) getActivity();
        activity.getResources();
    }

    /**
     * This method and the other hooks below have empty bodies, and onBackPressed returns false,
     * unless a subclass overrides them.
     */
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hashCode();
        // Throws ClassCastException unless the hosting activity is a HostActivity; the inflater
        // below is built from that same activity.
        activity = (HostActivity) getActivity();
        application = BaseApplication.getInstance();
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPageHidden() {
    }

    public void onPageShown() {
    }

    public void onUserVisibilityChanged(boolean visible) {
    }
    public void refreshData(){}

    public void onResetTabs() {
    }

    public void afterViewCreated() {
    }

    public boolean onBackPressed(){return false;}
}
