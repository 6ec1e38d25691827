/*
 * Function object that writes a header, tag 1 and the stored string as text to the RecordSink
 * passed to invoke; other argument types throw ClassCastException.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NamedStringWriter extends Lambda implements Function1 {
    final String value;

    NamedStringWriter(String value) {
        super(1);
        this.value = value;
    }

    @Override
    public Object invoke(Object sink) {
        writeTo((RecordWriter.RecordSink) sink);
        return UnitValue.INSTANCE;
    }

    public final void writeTo(RecordWriter.RecordSink out) {
        Preconditions3.writeHeader(out, StringLookup.decode(""));
        out.writeTag(1);
        out.writeText(value);
    }
}
