/*
 * Base for the app's fragments. It inflates the layout whose id initView returns and binds
 * ButterKnife views to it. Once the activity is created it runs handleIntent, needLazy and
 * initData in that order. lazyLoad runs at most once per instance, guarded by mIsFirstVisible:
 * either needLazy calls it or onVisible does, and onVisible is triggered by both hidden-state and
 * user-visible-hint changes. It also offers helpers to set click listeners and start activities.
 */
package com.qm.fw.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.rxbus.RxBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected FragmentActivity mActivity;
    private Unbinder unbinder;
    protected boolean mIsFirstVisible = true;
    public Context mContext;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; for any other context this cast throws.
        mActivity = (FragmentActivity) context;
    }

    public abstract int initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // initView is called twice here and again in onActivityCreated, so it must have no side
        // effects; a value of 0 or less skips inflation and uses Fragment's default view.
        if (initView() > 0) {
            mRootView = inflater.inflate(initView(), container, false);
            mContext = getContext();
            unbinder = ButterKnife.bind(BaseFragment.this,mRootView);
            return mRootView;
        } else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleIntent();
        initView();
        needLazy();
        initData();
    }

    public void clickListener(View v, int[] ids, View.OnClickListener listener) {
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).setOnClickListener(listener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mActivity is null until the view is created again, so startActivityFinish must not be
        // called after the view is destroyed.
        mActivity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        if (unbinder != null)
            unbinder.unbind();
        // Drops RxBus subscriptions registered with this fragment as subscriber.
        RxBus.getDefault().unregister(this);
    }

    public abstract void initData();

    protected void handleIntent() {

    }

    private void needLazy() {
        // Loads at creation time when isHidden or getUserVisibleHint is true; otherwise loading
        // waits for onVisible.
        boolean needLazy = isHidden() || getUserVisibleHint();
        if (needLazy && mIsFirstVisible) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }

    protected void lazyLoad() {

    }

    protected void onVisible() {
        // isResumed stops a visibility change that arrives before resume from loading early; that
        // case is left to needLazy in onActivityCreated.
        if (mIsFirstVisible && isResumed()) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }

    protected void onInVisible() {

    }

    public void startActivityFinish(Class<? extends Activity> clazz) {
        startActivity(clazz);
        mActivity.finish();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // The fragment must be attached, since getContext supplies the Intent's context.
        startActivity(new Intent(getContext(), clazz));
    }
}
