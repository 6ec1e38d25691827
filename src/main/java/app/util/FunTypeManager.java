package app.util;

/** The assistant's persona (fun type) that the chat entries open the chat screen with. */
public class FunTypeManager {

    public enum FunType {
        DEFAULT
    }

    private static final FunTypeManager instance = new FunTypeManager();

    private FunType funType = FunType.DEFAULT;

    private boolean enabled;

    public static FunTypeManager getInstance() {
        return instance;
    }

    public FunType getFunType() {
        return funType;
    }

    public int getIndex(FunType type) {
        return type.ordinal();
    }

    /** The chat type the chat shortcut opens with: the current persona's. */
    public int getChatEntryType() {
        return getIndex(funType);
    }

    /** The extra page is showing (true) or went (false): the floating assistant shows only with it. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
