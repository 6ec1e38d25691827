/*
 * Hands its keyframes to ObservableValue, with both type arguments set to T.
 */
package app.util;

import java.util.List;

abstract class SelectorBase<T> extends ObservableValue<T, T> {
    SelectorBase(List<? extends Keyframe5<T>> keyframes) {
        super(keyframes);
    }
}
