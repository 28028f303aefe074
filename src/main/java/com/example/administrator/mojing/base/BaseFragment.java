/*
 * A base for screens whose subclass supplies the layout and an init step. onCreateView inflates
 * the layout without attaching it, binds ButterKnife fields and only then calls init, so init can
 * use the bound views. Showing and hiding are reported through onFragmentVisibleChange, both when
 * the view is first created and on each hide or show.
 */
package com.example.administrator.mojing.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.mojing.mvp.view.activity.LoginActivity;
import com.stx.xhb.androidx.XBanner;
import com.zhy.http.okhttp.config.PreferenceKey;
import com.zhy.http.okhttp.utils.PreferenceUtils;
import com.zhy.http.okhttp.utils.TextUtils;

import butterknife.ButterKnife;

/**
 * Inflates and binds the layout, then hands the presenter's replies to the subclass.
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * Set by the subclass; the base never reads or assigns it.
     */
    protected P presenter;

    protected abstract int getLayout();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment added while hidden reports nothing here and waits for onHiddenChanged when it
        // is shown.
        if (!isHidden()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onFragmentVisibleChange(!hidden);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * True when no token is stored, that is when the user is signed out.
     */
    public boolean isLogin() {
        return TextUtils.isEmpty(PreferenceUtils.getPrefString(getActivity(), PreferenceKey.token, ""));
    }

    public void startLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    protected void initBanner(XBanner banner) {
        banner.setAutoPlayAble(true);
    }

    /**
     * Empty here; a presenter calls these with its replies, so only a subclass that overrides them
     * sees any result.
     */
    public void returnData(int id, Object data) {
    }

    /**
     * The int form carries the store's own reply code, and the String form carries an HTTP status
     * as text or a failure message.
     */
    public void httpfaile(int code) {
    }

    public void httpfaile(String str) {
    }
}
