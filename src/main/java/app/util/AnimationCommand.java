package app.util;

/**
 * An object of a theme that the theme's script drives by name: invoke runs the named method with its
 * arguments and hands back the result, or null when the method gives none.
 */
public interface AnimationCommand {

    TypedValue2 invoke(String method, TypedValue2... args);
}
