package com.king.launcher.notification.activity;

import util.FunctionBase;
import app.util.ProgressAnimator;
import util.Producer;

/**
 * Produces the progress animator dependency.
 */
final class PresenterFactory extends FunctionBase implements Producer {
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
