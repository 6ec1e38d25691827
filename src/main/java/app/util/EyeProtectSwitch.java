/*
 * A toggle item for eye protection whose selected state comes from its persisted preference, gated
 * by ToggleItem's persistent, storable and availability flags and by isSupported, which here
 * returns true for any context.
 */
package app.util;

import android.content.Context;

public class EyeProtectSwitch extends ToggleItem {

    protected final String key2 = StringDecoder.decode("");
    private boolean enabled = false;

    public EyeProtectSwitch(int settingKeyResId, int enabledIconResId,
                            String key, ItemStatus.SettingKey settingKey,
                            boolean storable, boolean persistent, Context context) {
        super(settingKeyResId, enabledIconResId, key, settingKey, storable, persistent, context);
    }

    @Override
    protected boolean computeStoredState() {
        // Load the persisted preference only if persistent, available and not storable.
        if (persistent && isAvailable() && !storable) {
            return loadPersisted();
        } else {
            return false;
        }
    }

    public static boolean isSupported(Context pContext) {

        return true;
    }

    public void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            // Refresh only when the state changes.
            this.enabled = enabled;

            refresh();
        }
    }

    @Override
    protected boolean shouldPersist() {

        // Persists only when the parent allows it and the item is not storable, so nothing is
        // written when storable is true.
        return super.shouldPersist() && isSupported(context) && !storable;
    }

    @Override
    public boolean isSelected() {

        // The selected field is combined with support, so an unsupported context would never read
        // as selected.
        return selected && isSupported(context);
    }

    @Override
    public void refresh() {

        final boolean disabled = isDisabled();
        setActive(disabled);
        // Selection is recomputed from the stored preference on every refresh. If
        // computeStoredState returns false, for example when storable is true, selection is
        // cleared.
        setSelected(computeStoredState() && isSupported(context));
    }
}
