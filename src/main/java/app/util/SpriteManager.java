package app.util;

/** A program slot of the shader registry that the scene's draw code does not bind. */
public class SpriteManager extends ShaderProgram {
}
