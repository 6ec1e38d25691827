/*
 * A list entry that carries only a label and has no subtitle. create sets the item's type to 9 and
 * applies the given priority.
 */
package app.util;

/**
 * a special item, not for a app.
 */
public class LabelItem extends AppItem4{

    private String mLabelName = "";

    public LabelItem(String name){
        mLabelName = name;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getLabel() {
        return mLabelName;
    }

    public static AppItem4 create(String labelName, int priority){
        LabelItem item = new LabelItem(labelName);
        item.setType(9);
        item.setPriority(priority);
        return item;
    }
}
