package app.util;

import static org.junit.Assert.assertEquals;

import android.animation.TypeEvaluator;

import org.junit.Test;

public class KeyframeSetTest {
    @Test
    public void innerKeyframeInterpolatorActsOnItsOwnInterval() {
        Keyframes middle = Keyframes.ofFloatPair(0.5f, 10f);
        middle.setInterpolator(x -> x * x);
        KeyframeSet set = new KeyframeSet(Keyframes.ofFloatPair(0f, 0f), middle, Keyframes.ofFloatPair(1f, 20f));
        set.setEvaluator((TypeEvaluator<Float>) (f, a, b) -> a + f * (b - a));
        assertEquals(2.5f, (Float) set.getValue(0.25f), 1e-4f);

        KeyframeSet floats = KeyframeSet.ofFloat(0f, 10f, 20f);
        floats.keyframes.get(1).setInterpolator(x -> x * x);
        assertEquals(2.5f, (Float) floats.getValue(0.25f), 1e-4f);
    }
}
