// Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (served by JitPack only, not
// by Maven Central): a part of a chart that can be turned off and has a text colour.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
