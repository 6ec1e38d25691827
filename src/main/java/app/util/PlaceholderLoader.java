/*
 * A package-private subclass that adds nothing to BasePlaceholderLoader.
 */
package app.util;

class PlaceholderLoader extends BasePlaceholderLoader {
  }
