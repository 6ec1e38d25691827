/*
 * Adds no members of its own and only inherits from ViewBaseStub.
 */
package app.util;

class EyeProtectBaseStub extends ViewBaseStub {

}
