/*
 * Creates a new ProgressAnimator each time it is invoked. AppStartActivity hands the single
 * INSTANCE to a lazy holder, so each activity gets one animator, made on first use.
 */
package com.king.launcher.notification.activity;

import kotlin.jvm.internal.Lambda;
import app.util.ProgressAnimator;
import app.util.Producer;

/**
 * Produces the progress animator dependency.
 */
final class PresenterFactory extends Lambda implements Producer {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    PresenterFactory() {
        super(0);
    }

    public final ProgressAnimator createPresenter() {
        return new ProgressAnimator();
    }

    @Override
    public Object invoke() {
        return createPresenter();
    }
}
