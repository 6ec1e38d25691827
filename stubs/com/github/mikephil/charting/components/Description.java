// Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (served by JitPack only, not by
// Maven Central): the chart's description label.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
