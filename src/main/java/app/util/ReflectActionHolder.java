/*
 * Forwards release, press and hold to target by looking up no-argument public methods by name on
 * targetClass and invoking them through reflection.
 */
package app.util;

import android.view.View;

public class ReflectActionHolder extends BaseActionHolder {

    protected Object target;
    protected Class targetClass;
    protected static final String TAG = StringDecoder.decode("");

    public ReflectActionHolder(View view) {
        super(view);
    }

    @Override
    public void invokeRelease() {
        // Any failure, such as a missing method, a null targetClass or an exception inside the
        // target, is caught and logged with its text instead of reaching the caller.
        try {
            targetClass.getMethod(StringDecoder.decode("")).invoke(target);
        } catch (Exception ex) {
            Logger7.track(TAG, StringDecoder.decode("") + ex);
        }
    }

    public void invokePress() {
        try {
            targetClass.getMethod(StringDecoder.decode("")).invoke(target);
        } catch (Exception ex) {
            Logger7.track(TAG, StringDecoder.decode("") + ex);
        }
    }

    public void invokeHold() {
        try {
            targetClass.getMethod(StringDecoder.decode("")).invoke(target);
        } catch (Exception ex) {
            Logger7.track(TAG, StringDecoder.decode("") + ex);
        }
    }
}
