/*
 * A list item carrying only a text label and no subtitle; create builds one with type 1 and the
 * given order as its priority.
 */
package app.util;

public class LabelItem2 extends AppItem4 {
    private String label = "";

    public LabelItem2(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        String text = "";
        text = label;

        return text;
    }

    public static AppItem4 create(String label, int order) {
        LabelItem2 item = new LabelItem2(label);
        item.setType(1);
        item.setPriority(order);
        return item;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
