package app.util;

/** The program of an offscreen copy's passes (Services.primary, handed to GlViewport.configure). The GL renderer is a
 * stand-in, so it holds nothing. */
public class Cache {
}
