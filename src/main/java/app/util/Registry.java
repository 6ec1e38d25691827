package app.util;

/** One of the renderer's shared programs (Services.tertiary). The GL renderer is a stand-in, so it holds nothing. */
public class Registry {
}
