package com.lorledex.parser.lib.utils;

import static org.junit.Assert.assertEquals;

import app.util.TypedValue2;
import app.util.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorTest {

    private static XmlNode node(String... keyValues) {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            attributes.put(keyValues[i], keyValues[i + 1]);
        }
        return new XmlNode("interpolator", attributes, new ArrayList<XmlNode>());
    }

    // A theme's script drives the interpolator by name; each step closes the given share of the gap
    // and a gap under the threshold snaps to the target.
    @Test
    public void stepsTowardTheTargetAndSnapsUnderTheThreshold() {
        ValueInterpolator interpolator = ValueInterpolator.fromAttributes(new ValueInterpolator(),
                node("speed", "0.5", "critcal", "1"));
        interpolator.invoke("setTargetValue", new TypedValue2(10f));
        interpolator.invoke("step");
        assertEquals(5f, interpolator.invoke("getValue").floatValue, 0f);
        interpolator.invoke("step");
        interpolator.invoke("step");
        assertEquals(8.75f, interpolator.getCurrent(), 0f);
        interpolator.invoke("step");
        assertEquals(10f, interpolator.getCurrent(), 0f);
    }

    // The first input only sets the origin; later changes are clamped to the limit range.
    @Test
    public void deltaIsClampedToTheLimitRange() {
        DValueInterpolator interpolator = DValueInterpolator.fromAttributes(new DValueInterpolator(),
                node("limitRange", "-2,2"));
        interpolator.invoke("setTargetValue", new TypedValue2(0f));
        interpolator.invoke("setTargetValue", new TypedValue2(10f));
        interpolator.invoke("step");
        assertEquals(2f, interpolator.getValue(), 0f);
    }
}
