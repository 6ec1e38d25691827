package app.util;

/** Follows what the user does in the lock screen's menu for the locked app: disable lock, open the menu, forget pattern. */
public class ResetController {
    private String packageName;
    private String lastAction;

    public void setPackage(String packageName) {
        this.packageName = packageName;
        this.lastAction = null;
    }

    public void onDisableLock(String packageName) {
        this.packageName = packageName;
        lastAction = "disable";
    }

    public void onMenuClick() {
        lastAction = "menu";
    }

    public void onForgetPattern() {
        lastAction = "forget";
    }
}
