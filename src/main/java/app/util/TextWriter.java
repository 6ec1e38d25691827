package app.util;

final class TextWriter extends FunctionBase implements Callback3 {
    final String value;

    TextWriter(String value) {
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
        out.writeTag(9);
        out.writeText(value);
    }
}
