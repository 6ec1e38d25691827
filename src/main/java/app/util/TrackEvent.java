/*
 * Abstract event record with a builder; builder() hands out the TrackEventImpl builder, on which
 * callers set code, name, time, source, location, duration and items before build().
 */
package app.util;

import java.util.List;

public abstract class TrackEvent {

    public static Builder builder() {
        return new TrackEventImpl.TrackEventImplBuilder();
    }

    public abstract Integer getCode();

    public abstract String getName();

    public abstract long getTimestamp();

    public abstract PushChannel getSource();

    public abstract Location2 getLocation();

    public abstract long getDuration();

    public abstract List<EventData> getItems();

    public static abstract class Builder {
        /**
         * Takes an int and boxes it through the package-private setCodeValue, so only subclasses
         * in this package supply the storage; setName works the same way.
         */
        public Builder setCode(int code) {
            return setCodeValue(code);
        }

        abstract Builder setCodeValue(Integer code);

        public Builder setName(String name) {
            return setNameValue(name);
        }

        abstract Builder setNameValue(String name);

        public abstract Builder setTimestamp(long timestamp);

        public abstract Builder setSource(PushChannel source);

        public abstract Builder setLocation(Location2 location);

        public abstract Builder setDuration(long duration);

        public abstract Builder setItems(List<EventData> items);

        public abstract TrackEvent build();
    }
}
