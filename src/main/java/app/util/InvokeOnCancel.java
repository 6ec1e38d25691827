/*
 * Adapts a function that takes a Throwable into a cancel handler: invoke casts its argument to
 * Throwable and passes it through onError to the stored function, then returns the UnitValue
 * singleton.
 */
package app.util;

import kotlin.jvm.functions.Function1;

// Adapts a throwable callback to a cancel handler.
final class InvokeOnCancel extends CancelHandlerBase {
    private final Function1<Throwable, UnitValue> handler;

    @Override
    public Object invoke(Object o) {
        onError((Throwable) o);
        return UnitValue.INSTANCE;
    }

    public InvokeOnCancel(Function1<? super Throwable, UnitValue> handler) {
        // The unchecked cast narrows the wildcard type so onError can call the function with a
        // Throwable argument.
        this.handler = (Function1<Throwable, UnitValue>) handler;
    }

    @Override
    public void onError(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InvokeOnCancel[");
        // Builds text such as InvokeOnCancel[HandlerClass@hex].
        sb.append(ObjectDescriber.simpleClassName(this.handler));
        sb.append('@');
        sb.append(ObjectDescriber.identityHex(this));
        sb.append(']');
        return sb.toString();
    }
}
