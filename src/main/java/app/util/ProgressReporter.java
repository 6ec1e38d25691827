package app.util;

/** Stats record of a step of the app-lock setup pages: the page's request code and the step reached. */
public class ProgressReporter extends LabeledItem {
    private final byte requestCode;
    private final byte step;

    public ProgressReporter(byte requestCode, byte step) {
        this.requestCode = requestCode;
        this.step = step;
    }

    public void report() {
        report(1);
    }

    @Override
    public String getLabel() {
        return ProgressReporter.class.getSimpleName();
    }

    @Override
    public String toString() {
        return requestCode + "," + step;
    }
}
