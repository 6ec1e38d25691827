// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (served by JitPack only, not by Maven
// Central): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
