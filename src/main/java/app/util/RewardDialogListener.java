package app.util;

/** What a guide dialog's owner does on its buttons: confirm, cancel, or back out of it. */
public interface RewardDialogListener {
    void onConfirm();

    void onCancel();

    void onBack();
}
