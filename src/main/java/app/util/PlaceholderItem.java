package app.util;

/**
 * Subclass of ImageError that adds no members and inherits all of its behavior.
 */
public class PlaceholderItem extends ImageError
{

}
