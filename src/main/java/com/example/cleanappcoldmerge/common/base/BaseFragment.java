/*
 * Gives framework fragments a fixed setup order: onCreateView inflates getLayoutId() without
 * attaching it, then onViewCreated passes the view to the subclass and runs initData() and then
 * initListener(). It also adds startActivity shortcuts by class and a requireActivity that throws
 * when the fragment is not attached.
 */
package com.example.cleanappcoldmerge.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates getLayoutId() and hands the view to onViewCreated(View), then
 * initData() and initListener().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View contentView);

    public abstract void initData();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initData();
        initListener();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    public Activity requireActivity() {
        Activity activity = getActivity();
        // getActivity() is null before attach and after detach, e.g. when a delayed callback
        // arrives after the screen has closed.
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
