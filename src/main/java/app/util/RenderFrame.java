package app.util;

/** One frame of the 3d scene: handed to each node's prepare(...) before the scene draws it. */
public class RenderFrame {
}
