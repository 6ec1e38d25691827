package app.util;

/** The banner row of the app-lock list that asks for the storage permission. */
public class PhonePermItem extends AppItem4 {

    public static AppItem4 create() {
        PhonePermItem item = new PhonePermItem();
        item.setType(7);
        return item;
    }
}
