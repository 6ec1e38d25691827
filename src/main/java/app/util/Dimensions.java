/*
 * Read-only width and height pair; no code here ever assigns either field.
 */
package app.util;

public class Dimensions {
  @SuppressWarnings("unused")
  private int width;
  @SuppressWarnings("unused")
  private int height;

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
