package app.util;

/**
 * A record stored as JSON text: the subclass names its type key, turns itself into JSON and parses it
 * back; the record keeps its type and an extra label beside the subclass's own fields.
 */
public abstract class JsonRecord {

    protected final String recordType;
    protected String extraKey;

    protected JsonRecord() {
        recordType = getTypeKey();
    }

    public abstract Object parse(String content);

    public abstract String getTypeKey();

    public abstract String toJson();

    public void setLabel(String label) {
        extraKey = label;
    }

    public String getLabel() {
        return extraKey;
    }
}
