/*
 * Function object that writes one tag 5 record after the header to the RecordSink passed to
 * invoke. The record holds a start time made relative to an offset from the slot writer, then the
 * label through writeName, the network and the listener, all fixed at construction.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TimedPayloadWriter extends Lambda implements Function1 {
    final long startTime;
    final RecordWriter slot;
    final String label;
    final AdNetwork network;
    final AdPlatform listener;

    TimedPayloadWriter(long startTime, RecordWriter slot, String label, AdNetwork network, AdPlatform listener) {
        super(1);
        this.startTime = startTime;
        this.slot = slot;
        this.label = label;
        this.network = network;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object sink) {
        writeTo((RecordWriter.RecordSink) sink);
        return UnitValue.INSTANCE;
    }

    public final void writeTo(RecordWriter.RecordSink out) {
        Preconditions3.writeHeader(out, StringLookup.decode(""));
        out.writeTag(5);
        // Uses computeOffset with argument 4; for example, a startTime of 9000 and an offset of
        // 4000 write 5000.
        out.writeValue(startTime - RecordWriter.computeOffset(slot, 4));
        out.writeName(label);
        out.writeNetwork(network);
        out.writeListener(listener);
    }
}
