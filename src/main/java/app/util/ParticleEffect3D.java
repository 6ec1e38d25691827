/*
 * Particle system that, while the default shader is in use, lays out each particle itself: it
 * writes the particle position into normals() and four corner vertices into points(), each under
 * the same four index fields of the particle. With any other shader both hooks defer to
 * ParticleSystem2. setCustomShader keeps the defaultShader flag in step with the installed shader,
 * and the constructor installs the default shader, so the flag starts true.
 */
package app.util;

public class ParticleEffect3D extends ParticleSystem2 {
  private String particleName = "Particle3DEffect";

  /**
   * Chooses the branch taken by resetParticle and updatePoints.
   */
  private boolean defaultShader = true;

  public ParticleEffect3D(int drawOrder, boolean batchingEnabled) {
    super(drawOrder, batchingEnabled);
    createCircleBitmap();
  }

  private void createCircleBitmap() {
    setCustomShader(DefaultShader.getDefault());
  }

  /**
   * The comparison is by identity, so only the exact object returned by DefaultShader.getDefault()
   * counts as default; any other shader object sends both hooks to the superclass path.
   */
  @Override public void setCustomShader(ShaderProgram shader) {
    super.setCustomShader(shader);
    if (shader == DefaultShader.getDefault()) {
      defaultShader = true;
    } else {
      defaultShader = false;
    }
  }

  /**
   * With the default shader, the particle position is written into normals() once for each of the
   * slots sortKey, drawOrder, batchIndex and zOrder, one per corner, and click handling is turned
   * off for the particle.
   */
  @Override protected void resetParticle(Actor particle) {
    if (defaultShader) {
      normals().add(particle.sortKey, particle.position);
      normals().add(particle.drawOrder, particle.position);
      normals().add(particle.batchIndex, particle.position);
      normals().add(particle.zOrder, particle.position);

      particle.disableClick();
    } else {
      super.resetParticle(particle);
    }
  }

  @Override protected void updatePoints(Actor particle) {
    if (defaultShader) {
      // untouchable particles collapse to a single point
      if (particle.isTouchable()) {
        // Example: width 10 and height 4 give halves 5 and 2, so top-right is (5, -2, 0) and
        // bottom-left is (-5, 2, 0), with y growing toward the bottom corners; a scale of 2 on
        // both axes then turns top-right into (10, -4, 0).
        float halfWidth = particle.getWidth() / 2.0f;
        float halfHeight = particle.getHeight() / 2.0f;

        // Set the four corners around the particle's center
        particle.vertexTopRight.x = halfWidth;
        particle.vertexTopRight.y = -halfHeight;
        particle.vertexTopRight.z = 0.0f;
        particle.vertexTopLeft.x = -halfWidth;
        particle.vertexTopLeft.y = -halfHeight;
        particle.vertexTopLeft.z = 0.0f;
        particle.vertexBottomRight.x = halfWidth;
        particle.vertexBottomRight.y = halfHeight;
        particle.vertexBottomRight.z = 0.0f;
        particle.vertexBottomLeft.x = -halfWidth;
        particle.vertexBottomLeft.y = halfHeight;
        particle.vertexBottomLeft.z = 0.0f;

        // only apply scale values if they aren't their defaults
        if (particle.getScaleX() != 1.0f || particle.getScaleY() != 1.0f) {

          // Apply scaling
          particle.vertexTopRight.x *= particle.scale.x;
          particle.vertexTopLeft.x *= particle.scale.x;
          particle.vertexBottomRight.x *= particle.scale.x;
          particle.vertexBottomLeft.x *= particle.scale.x;
          particle.vertexTopRight.y *= particle.scale.y;
          particle.vertexTopLeft.y *= particle.scale.y;
          particle.vertexBottomRight.y *= particle.scale.y;
          particle.vertexBottomLeft.y *= particle.scale.y;
        }
      } else {
        particle.vertexTopRight.x = 0.0f;
        particle.vertexTopLeft.x = 0.0f;
        particle.vertexBottomRight.x = 0.0f;
        particle.vertexBottomLeft.x = 0.0f;
        particle.vertexTopRight.y = 0.0f;
        particle.vertexTopLeft.y = 0.0f;
        particle.vertexBottomRight.y = 0.0f;
        particle.vertexBottomLeft.y = 0.0f;
        particle.vertexTopRight.z = 0.0f;
        particle.vertexTopLeft.z = 0.0f;
        particle.vertexBottomRight.z = 0.0f;
        particle.vertexBottomLeft.z = 0.0f;
      }

      // The corners use the same index fields that resetParticle used for normals: sortKey takes
      // top-right, drawOrder top-left, batchIndex bottom-right and zOrder bottom-left.
      points().add(particle.sortKey, particle.vertexTopRight);
      points().add(particle.drawOrder, particle.vertexTopLeft);
      points().add(particle.batchIndex, particle.vertexBottomRight);
      points().add(particle.zOrder, particle.vertexBottomLeft);

      // Runs only after all four points are stored, so the dirty flag is cleared once the new
      // corners are in place.
      particle.clearTransformDirty();
    } else {
      super.updatePoints(particle);
    }
  }

}
