package app.util;

public class LabeledValue extends BaseModel2 {
    String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), getClass().getSimpleName(), value);
    }
}
