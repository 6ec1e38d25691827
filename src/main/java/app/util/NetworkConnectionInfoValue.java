/*
 * Immutable value pairing a network type with a mobile subtype, both nullable, and built only
 * through its nested Builder. Equality compares field by field against any EventValue through its
 * getters, not only against this class. The hash mixes the two fields with the multiplier 1000003,
 * so equal values hash alike.
 */
package app.util;

final class NetworkConnectionInfoValue extends EventValue {

    private final EventValue.NetworkType networkType;
    private final EventValue.MobileSubtype mobileSubtype;

    private NetworkConnectionInfoValue(EventValue.NetworkType networkType, EventValue.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public EventValue.NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public EventValue.MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType + ", "
                + "mobileSubtype=" + mobileSubtype
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventValue) {
            EventValue that = (EventValue) o;
            // A null field matches only a null on the other side, so two values with both fields
            // unset are equal.
            return (this.networkType == null ? that.getNetworkType() == null : this.networkType.equals(that.getNetworkType()))
                    && (this.mobileSubtype == null ? that.getMobileSubtype() == null : this.mobileSubtype.equals(that.getMobileSubtype()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: with both fields null, h is 1*1000003 = 1000003, then the second multiply
        // overflows int and wraps, and XOR with 0 keeps the result.
        int h = 1;
        h *= 1000003;
        h ^= (networkType == null) ? 0 : networkType.hashCode();
        h *= 1000003;
        h ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
        return h;
    }

    /**
     * Unset fields stay null, and each build call makes a new value from the current fields, so
     * one builder can produce several values.
     */
    static final class Builder extends EventValue.Builder {
        private EventValue.NetworkType networkType;
        private EventValue.MobileSubtype mobileSubtype;

        @Override
        public EventValue.Builder networkType(EventValue.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public EventValue.Builder mobileSubtype(EventValue.MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public EventValue build() {
            return new NetworkConnectionInfoValue(networkType, mobileSubtype);
        }
    }

}
