/*
 * Turns a list of TextItem keyframes into an animation by wrapping that same list in a new
 * TextKeyframeAnimator on each request.
 */
package app.util;

import java.util.List;

public class KeyframeAnimator extends BaseKeyframeAnimation<TextItem, TextItem> {
    @Override
    public ObservableValue createAnimation() {
        return createEvaluator();
    }

    public KeyframeAnimator(List<Keyframe5<TextItem>> keyframes) {
        super(keyframes);
    }

    public TextKeyframeAnimator createEvaluator() {
        return new TextKeyframeAnimator(keyframes);
    }
}
