package app.util;

final class NamedStringWriter extends FunctionBase implements Callback3 {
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
