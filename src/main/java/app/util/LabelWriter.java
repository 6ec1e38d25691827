/*
 * Function object that writes a header, tag 8 and the stored label as text to the RecordSink
 * passed to invoke; other argument types throw ClassCastException.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LabelWriter extends Lambda implements Function1 {
    final String label;

    LabelWriter(String label) {
        super(1);
        this.label = label;
    }

    @Override
    public Object invoke(Object sink) {
        writeTo((RecordWriter.RecordSink) sink);
        return UnitValue.INSTANCE;
    }

    public final void writeTo(RecordWriter.RecordSink out) {
        Preconditions3.writeHeader(out, StringLookup.decode(""));
        out.writeTag(8);
        out.writeText(label);
    }
}
