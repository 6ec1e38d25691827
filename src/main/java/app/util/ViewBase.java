package app.util;

/**
 * Base of the view stubs (ViewBaseStub, EyeProtectBaseStub).
 */
class ViewBase {
}
