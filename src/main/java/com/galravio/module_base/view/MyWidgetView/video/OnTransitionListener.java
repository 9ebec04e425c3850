/*
 * Implements every Transition.TransitionListener callback as empty, so a subclass overrides only
 * the events it needs.
 */
package com.galravio.module_base.view.MyWidgetView.video;

import android.transition.Transition;

/**
 * 共享元素转场监听：按需重写其中的方法
 */
public class OnTransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
