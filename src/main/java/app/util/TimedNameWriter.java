/*
 * Function object that writes one tag 2 record after the header to the RecordSink passed to
 * invoke: a start time made relative to an offset from the slot writer, then the name as text.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TimedNameWriter extends Lambda implements Function1 {
    final long startTime;
    final RecordWriter slot;
    final String name;

    TimedNameWriter(long startTime, RecordWriter slot, String name) {
        super(1);
        this.startTime = startTime;
        this.slot = slot;
        this.name = name;
    }

    @Override
    public Object invoke(Object sink) {
        writeTo((RecordWriter.RecordSink) sink);
        return UnitValue.INSTANCE;
    }

    public final void writeTo(RecordWriter.RecordSink out) {
        Preconditions3.writeHeader(out, StringLookup.decode(""));
        out.writeTag(2);
        // The offset comes from computeOffset with argument 1; for example, a startTime of 10000
        // and an offset of 2500 write 7500.
        out.writeValue(startTime - RecordWriter.computeOffset(slot, 1));
        out.writeText(name);
    }
}
