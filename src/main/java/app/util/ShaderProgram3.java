package app.util;

import android.opengl.GLES20;

/**
 * ShaderProgram3
 * Base class for shader programs. It creates the program handle from the
 * vertex and fragment shader source on first bind and keeps it until the
 * EGL context is recycled.
 * <p>
 * Subclasses can change the shader source via setVertexShader()
 * and setFragmentShader() respectively.
 */
public abstract class ShaderProgram3 implements GLResource {

  protected int id;
  private String mVertexShader;
  private String mFragmentShader;

  public ShaderProgram3() {
    GcMetrics.register(this);
  }

  public ShaderProgram3(String vertexShader, String fragmentShader) {
    mVertexShader = vertexShader;
    mFragmentShader = fragmentShader;
    GcMetrics.register(this);

  }


  public void setVertexShader(String vertexShader) {
    mVertexShader = vertexShader;
  }


  public void setFragmentShader(String fragmentShader) {
    mFragmentShader = fragmentShader;
  }

  @Override
  public void onEGLContextRecycle() {
    id = 0;
  }

  /**
   * Creates the program if needed and makes it current.
   *
   * @return always true
   */
  public boolean bind() {
    if (id == 0) {
      id = GlUtils.createProgram(mVertexShader, mFragmentShader);
      if (id == 0) {
        throw new RuntimeException("Could create shader program");
      }
      onProgramCreated();
    }

    GLES20.glUseProgram(id);
    onProgramBind();
    return true;
  }

  /**
   * Called each time the program has been made current.
   */
  protected abstract void onProgramBind();

  /**
   * Called once after the program has been created.
   */
  protected abstract boolean onProgramCreated();

  public void destroy() {
    if (id != 0) {
      GlUtils.deleteProgram(id);
    }
  }

  protected int getAttribLocation(String name) {
    return GLES20.glGetAttribLocation(id, name);
  }

  protected int getUniformLocation(String name) {
    return GLES20.glGetUniformLocation(id, name);
  }
}
