package app.util;

public class ItemStatus {

    /** Names the setting a toggle item stands for. */
    public interface SettingKey {
    }
}
