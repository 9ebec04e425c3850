// Stand-in for Kongzue BaseFramework's BaseFragment: a Fragment that inflates its layout, runs the
// page hooks, tells each show, and opens pages the way BaseActivity.jump does.
package com.kongzue.baseframework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;

/**
 * The view comes from {@link #resetLayoutResId()}; once it is made, initViews(), initDatas() and
 * setEvents() run in that order. onShow runs on every resume, with true the first time.
 */
public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity me;
    private View rootView;
    private boolean shown;

    protected abstract int resetLayoutResId();

    public abstract void initViews();

    public abstract void initDatas();

    public abstract void setEvents();

    public void onShow(boolean isFirstShow) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        me = (AppCompatActivity) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(resetLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initDatas();
        setEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow(!shown);
        shown = true;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void jump(Class<?> cls, JumpParameter parameter, OnJumpResponseListener listener) {
        BaseActivity.jump(me, cls, parameter, listener);
    }
}
