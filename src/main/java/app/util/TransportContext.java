/*
 * Abstract value holding a string, a Priority2 and an optional byte array, built through a nested
 * abstract Builder whose concrete form is TransportContextImpl.Builder. builder() presets
 * Priority2.DEFAULT, so setting a priority is optional. withPriority rebuilds an instance from the
 * current values with only the priority replaced.
 */
package app.util;

import android.util.Base64;

public abstract class TransportContext {

    public abstract static class Builder {

        public abstract Builder setPriority(Priority2 priority);

        public abstract Builder Il1l1Il1Il(String value);

        public abstract Builder Il1l1Il1Il(byte[] bytes);

        public abstract TransportContext build();
    }


    public abstract String Il1l1Il1Il();

    public abstract Priority2 getPriority();

    public abstract byte[] lI11lll111();

    /**
     * True exactly when the byte value from lI11lll111 is non-null.
     */
    public boolean lIl1IlII1l() {
        return lI11lll111() != null;
    }

    public static Builder builder() {
        return new TransportContextImpl.Builder().setPriority(Priority2.DEFAULT);
    }

    /** Returns a copy of this instance with the given priority. */
    public TransportContext withPriority(Priority2 priority) {
        return builder()
                .Il1l1Il1Il(Il1l1Il1Il())
                .setPriority(priority)
                .Il1l1Il1Il(lI11lll111())
                .build();
    }

    @Override
    public final String toString() {
        // Null bytes print as an empty string; other bytes print as Base64 without line breaks,
        // for example {1,2,3} prints as AQID.
        return String.format(
                "TransportContext(%s, %s, %s)",
                Il1l1Il1Il(),
                getPriority(),
                lI11lll111() == null ? "" : Base64.encodeToString(lI11lll111(), Base64.NO_WRAP));
    }
}
