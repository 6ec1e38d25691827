/*
 * Adapts a block that takes a SequenceScope and a Continuation into iteration objects. sequence
 * returns a Sequence whose iterator() asks IteratorBuilder for an iterator over the block each
 * time it is called. iteratorOf builds one SequenceBuilderIterator whose next step is the
 * unintercepted coroutine of the block, with the iterator passed as both scope and continuation.
 */
package app.util;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.sequences.SequenceScope;

public class SequenceKt {

    public static final <T> Sequence<T> sequence(final BiFunction<? super SequenceScope<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> biFunction) {
        Preconditions3.checkParameterIsNotNull(biFunction, "block");
        return (Sequence) new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return IteratorBuilder.iterator(biFunction);
            }
        };
    }
    
    public static final <T> Iterator<T> iteratorOf(final BiFunction<? super SequenceScope<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> biFunction) {
        Preconditions3.checkParameterIsNotNull(biFunction, "block");
        SequenceBuilderIterator sb = new SequenceBuilderIterator<>();
        sb.setNextStep(IntrinsicsHelper.createCoroutineUnintercepted(biFunction,sb,(Continuation) sb));
        return sb;
    }
}
