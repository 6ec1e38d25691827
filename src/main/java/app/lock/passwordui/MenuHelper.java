package app.lock.passwordui;

/** Holder type of the screen's (unused) menu helper field. */
final class MenuHelper {
}
