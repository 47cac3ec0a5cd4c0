/*
 * Base fragment: onCreateView inflates the subclass's layout without attaching it to the
 * container, then calls initView with that view and initListener after it, so listeners can use
 * views found in initView.
 */
package com.example.zsgsbl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {

    protected TextView mTitle;
    protected TextView mMfzx;
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    protected Handler mHandle = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        initView(view);
        initListener();
        return view;
    }

    protected abstract int getLayoutID();

    protected void initView(View view) {
    }

    protected void initListener() {
    }
}
