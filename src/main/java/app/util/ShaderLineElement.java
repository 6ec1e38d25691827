/*
 * Square GridMesh drawn by the shared renderManager shader. In onBindShader it configures that
 * shader with the default color and with radii scaled to the mesh width.
 */
package app.util;

public class ShaderLineElement extends GridMesh {
  /**
   * Same units as width(), which onBindShader divides them by. With width 100 and endOffset 40,
   * the outside radius is 0.4.
   */
  private float startOffset, endOffset;

  private float size;

  public ShaderLineElement(final float size) {
    super(size, size);

    this.size = size;

    setCustomShader(ShaderRegistry.renderManager);
  }

  @Override
  public void setDefaultColor(ArgbColor argbColor) {
    super.setDefaultColor(argbColor);
    // Alters the caller's color object after handing it to the superclass, forcing it fully
    // opaque.
    argbColor.setAlpha(1.0F);
  }

  @Override
  public void onBindShader() {
    ShaderRegistry.renderManager.setColor(getDefaultColor());
    ShaderRegistry.renderManager.setAntiAlias(2 / width());
    ShaderRegistry.renderManager.setRadiusOutside(endOffset / width());
    ShaderRegistry.renderManager.setRadiusInside(startOffset / width());
  }

  @Override
  public boolean elementVisible() {
    return true;
  }

  public void setStartOffset(final float startOffset) {
    this.startOffset = startOffset;
  }

  public void setEndOffset(final float endOffset) {
    this.endOffset = endOffset;
  }
}
