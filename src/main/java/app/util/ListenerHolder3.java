/*
 * Holds one optional listener and forwards reset and event calls to it. Each dispatch does nothing
 * while no listener is set.
 */
package app.util;

public class ListenerHolder3 {
    private Listener listener;

    public void dispatchReset() {
        // Reads the field once, so the null check and the call use the same reference.
        Listener l = listener;
        if (null != l) {
            l.onReset();
        }
    }

    public void dispatchEvent(String event, int extra1, int extra2, int extra3) {
        Listener l = listener;
        if (null != l) {
            l.onEvent(event, extra1, extra2, extra3);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onReset();

        void onEvent(String event, int extra1, int extra2, int extra3);
    }
}
