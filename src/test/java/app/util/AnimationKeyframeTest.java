package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import com.airbnb.lottie.parser.moshi.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/**
 * The animation stack's rules: keyframes read from json are linked (each ends where the next
 * starts, a trailing frame without values is dropped), an animated value interpolates within the
 * keyframe that holds the progress and a hold keyframe keeps its value; colours in 0..1 are scaled
 * to 0..255; key paths match with "*" and "**".
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationKeyframeTest {

    private static JsonReader json(String text) {
        return JsonReader.of(new Buffer().writeUtf8(text));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void keyframesAreLinkedAndInterpolated() throws IOException {
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(0, 0, 100, 100), 0f, 20f, 30f, Collections.<ShapeLayer>emptyList(),
                null, null, null, null, null, null);
        List<Keyframe5<Object>> keyframes = KeyframeParser.parse(
                json("{\"k\":[{\"t\":0,\"s\":[0],\"e\":[100]},{\"t\":10,\"s\":[100],\"h\":1},{\"t\":20}]}"),
                composition, 1f, ScaledFloatConverter.INSTANCE, false);

        assertEquals(2, keyframes.size());
        assertEquals(10f, keyframes.get(0).endFrame, 0f);
        assertEquals(20f, keyframes.get(1).endFrame, 0f);

        ObservableValue<Object, Float> value = new ObservableValue<Object, Float>(keyframes) {
            @Override
            public Float interpolate(Keyframe5<Object> keyframe, float keyframeProgress) {
                return PathUtils.lerp((Float) keyframe.startValue, (Float) keyframe.endValue, keyframeProgress);
            }
        };
        final int[] changes = {0};
        value.addListener(() -> changes[0]++);

        value.setProgress(0.25f);
        assertEquals(50f, value.getValue(), 0.01f);
        value.setProgress(0.75f);
        assertEquals(100f, value.getValue(), 0f);
        value.setProgress(0.75f);
        assertEquals(2, changes[0]);
        value.setProgress(3f);
        assertEquals(1f, value.getProgress(), 0f);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void splitPositionPlaysEachDimension() throws IOException {
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(0, 0, 100, 100), 0f, 10f, 30f, Collections.<ShapeLayer>emptyList(),
                null, null, null, null, null, null);
        List x = KeyframeParser.parse(json("{\"k\":[{\"t\":0,\"s\":[0],\"e\":[100]},{\"t\":10}]}"),
                composition, 1f, ScaledFloatConverter.INSTANCE, false);
        List y = KeyframeParser.parse(json("{\"k\":5}"), composition, 1f, ScaledFloatConverter.INSTANCE, false);
        ObservableValue<PointF, PointF> position = new AnimatableSplitDimensionPathValue(
                new FloatKeyframeAnimation(x), new FloatKeyframeAnimation(y)).createAnimation();

        position.setProgress(0.5f);
        assertEquals(50f, position.getValue().x, 0.01f);
        assertEquals(5f, position.getValue().y, 0f);
    }

    @Test
    public void colorsInUnitRangeAreScaled() throws IOException {
        assertEquals(Color.argb(255, 255, 127, 0), (int) ColorParser.INSTANCE.parseColor(json("[1, 0.5, 0, 1]"), 1f));
        assertEquals(Color.argb(1, 255, 128, 0), (int) ColorParser.INSTANCE.parseColor(json("[255, 128, 0]"), 1f));
    }

    @Test
    public void keyPathsMatchWithWildcards() {
        assertTrue(new Node2("**", "Fill").contains("Fill", 0));
        assertFalse(new Node2("**", "Fill").contains("Stroke", 0));
        assertTrue(new Node2("Layer", "*").contains("Shape", 1));
        assertFalse(new Node2("Layer", "*").contains("Shape", 0));
    }
}
