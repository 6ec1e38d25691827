package app.util;

public abstract class RequestBuilder2<CHILD extends RequestBuilder2<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    private LeakResultFactory<? super TranscodeType> transitionFactory = NoOpHandler2.getFactory();

    protected final CHILD cloneSelf() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override // java.lang.Object
    protected Object clone() throws CloneNotSupportedException {
        return cloneSelf();
    }

    final LeakResultFactory<? super TranscodeType> getTransitionFactory() {
        return this.transitionFactory;
    }
}
