/*
 * Function object that writes a header, tag 3 and the stored network through writeNetwork to the
 * RecordSink passed to invoke; other argument types throw ClassCastException.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PayloadWriter extends Lambda implements Function1 {
    final AdNetwork network;

    PayloadWriter(AdNetwork network) {
        super(1);
        this.network = network;
    }

    @Override
    public Object invoke(Object sink) {
        writeTo((RecordWriter.RecordSink) sink);
        return UnitValue.INSTANCE;
    }

    public final void writeTo(RecordWriter.RecordSink out) {
        Preconditions3.writeHeader(out, StringLookup.decode(""));
        out.writeTag(3);
        out.writeNetwork(network);
    }
}
