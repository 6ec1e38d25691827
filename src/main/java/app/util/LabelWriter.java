package app.util;

final class LabelWriter extends FunctionBase implements Callback3 {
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
