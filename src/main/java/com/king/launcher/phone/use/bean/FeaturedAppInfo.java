/*
 * Adds an integer view type and a Runnable action to the push data bean, both held as plain fields
 * with getters and setters and no checks.
 */
package com.king.launcher.phone.use.bean;

import com.king.launcher.internal_push.entity.InternalDataBean;

public class FeaturedAppInfo extends InternalDataBean.DatasBean {
    private int viewType;
    private Runnable action;

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Runnable getAction() {
        return this.action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }
}
