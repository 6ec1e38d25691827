// Stand-in for com.github.mikephil.charting.data.CandleEntry of MPAndroidChart (served by JitPack only, not by
// Maven Central): one candle of a candle-stick chart.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
}
