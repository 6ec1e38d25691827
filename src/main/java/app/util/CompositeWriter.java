/*
 * Function object that, when invoked with a RecordWriter.RecordSink, writes one tag 4 record after
 * the header: the count, a time relative to an offset from the slot writer, then the name, network
 * and listener. Every field is fixed at construction.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CompositeWriter extends Lambda implements Function1 {
    final int count;
    final long time;
    final RecordWriter slot;
    final String name;
    final AdNetwork network;
    final AdPlatform listener;


    CompositeWriter(int count, long time, RecordWriter slot, String name, AdNetwork network, AdPlatform listener) {
        super(1);
        this.count = count;
        this.time = time;
        this.slot = slot;
        this.name = name;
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
        out.writeTag(4);
        out.writeInt(count);
        // Writes time minus the offset that RecordWriter.computeOffset gives for slot with
        // argument 3; for example, time 5000 and offset 1200 write 3800.
        out.writeValue(time - RecordWriter.computeOffset(slot, 3));
        out.writeName(name);
        out.writeNetwork(network);
        out.writeListener(listener);
    }
}
