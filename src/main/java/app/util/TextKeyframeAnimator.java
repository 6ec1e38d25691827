/*
 * Animates text by holding keyframe values instead of blending them. The start TextItem is shown
 * until keyframe progress reaches exactly 1, and then the end item is shown. A value callback,
 * once set, takes over. setValueCallback adapts a callback that yields only strings into one that
 * yields full TextItems, taking the styling from the keyframe.
 */
package app.util;

import java.util.List;

public class TextKeyframeAnimator extends KeyframeAnimator {
    @Override
    Object getValue(Keyframe5 keyframe, float keyframeProgress) {
        return getTextValue(keyframe, keyframeProgress);
    }

    public TextKeyframeAnimator(List list) {
        super(list);
    }

    TextItem getTextValue(Keyframe5<TextItem> keyframe5, float keyframeProgress) {
        // For an open-ended keyframe, the callback gets Float.MAX_VALUE as the end frame and the
        // start value as the end value, so it never receives a missing end.
        if (this.valueCallback != null) {
            return (TextItem) this.valueCallback.computeValue(keyframe5.startFrame,
                    keyframe5.endFrame == null ? Float.MAX_VALUE : keyframe5.endFrame.floatValue(), keyframe5.startValue,
                    keyframe5.endValue == null ? keyframe5.startValue : keyframe5.endValue, keyframeProgress,
                    getLinearProgress(), getProgress());
        }
        // Progress of 0.99 still yields startValue. The result switches only at exactly 1.0, and
        // only when an end value exists.
        if (keyframeProgress == 1.0f && keyframe5.endValue != null) {
            return keyframe5.endValue;
        }
        return keyframe5.startValue;
    }

    public void setValueCallback(AnimatedHolder<String> animatedHolder) {
        // Both objects are created once and reused for every frame. The TextItem returned is
        // therefore overwritten on the next call and must not be kept.
        final FrameInfo stringFrameInfo = new FrameInfo<>();
        final TextItem textItem = new TextItem();
        // Wraps the string callback so only the text of the current item is replaced
        super.setCallback(new AnimatedHolder() {
            @Override
            public Object getValue(FrameInfo frameInfo) {
                return getFrameText(frameInfo);
            }

            public TextItem getFrameText(FrameInfo<TextItem> frameInfo) {
                // Builds a string-only frame from the two items' text, so the end value must be
                // non-null here.
                stringFrameInfo.set(frameInfo.getStartFrame(), frameInfo.getEndFrame(), frameInfo.getStartValue().text,
                        frameInfo.getEndValue().text, frameInfo.getLinearProgress(), frameInfo.getInterpolatedProgress(),
                        frameInfo.getOverallProgress());
                String text = (String) animatedHolder.getValue(stringFrameInfo);
                // Uses the same switch rule as getTextValue: the styling follows the end item only
                // at interpolated progress 1.
                TextItem source = frameInfo.getInterpolatedProgress() == 1.0f ? frameInfo.getEndValue() : frameInfo.getStartValue();
                textItem.set(text, source.fontName, source.size, source.justification, source.tracking, source.lineHeight,
                        source.baselineShift, source.color, source.strokeColor, source.strokeWidth, source.strokeOverFill);
                return textItem;
            }
        });
    }
}
