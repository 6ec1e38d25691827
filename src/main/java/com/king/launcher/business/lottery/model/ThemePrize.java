/*
 * A Prize that also carries a TaskRecord theme; its constructors leave all inherited prize fields
 * at their defaults.
 */
package com.king.launcher.business.lottery.model;

import app.util.TaskRecord;

public class ThemePrize extends Prize {
    private TaskRecord theme;

    public ThemePrize(TaskRecord theme) {
        this.theme = theme;
    }

    public ThemePrize() {

    }

    public TaskRecord getTheme() {
        return theme;
    }
}
