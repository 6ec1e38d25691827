/*
 * Shares one set of shader handles for each combination of theme engine, vertex shader name and
 * fragment shader name. obtain returns a matching cached key if one exists. Otherwise it builds a
 * new key, which loads both shader sources through the engine's configurator, and adds that key to
 * the cache. The cache is static, so every engine shares it.
 */
package app.util;

public class ShaderProgramKey {
  private ThemeEngine program;
  private String vertexName;
  private String fragmentName;
  private TextureShader handles;

  private static ShaderProgramCache cache = new ShaderProgramCache();

    public static ShaderProgramKey obtain(ThemeEngine program,
                                          String vertexName,
                                          String fragmentName) {
        // This is a linear scan over every cached key, and null entries are skipped.
        for (ShaderProgramKey p : (Iterable<ShaderProgramKey>) cache) {
            if (p != null && p.matches(program, vertexName, fragmentName)) {
                return p;
            }
        }
        ShaderProgramKey newKey = new ShaderProgramKey(program, vertexName, fragmentName);
        cache.add(newKey);
        return newKey;
    }

  public ShaderProgramKey(ThemeEngine program,
                          String vertexName,
                          String fragmentName) {
    this.program = program;
    this.vertexName = vertexName;
    this.fragmentName = fragmentName;
    this.handles = new TextureShader(
      program.getConfigurator().loadShaderSource(vertexName),
      program.getConfigurator().loadShaderSource(fragmentName));
  }

  public boolean matches(ThemeEngine program, String vertexName, String fragmentName) {
    // Engines are compared by identity and names by equals, so two distinct engine objects always
    // get separate keys.
    return this.program == program &&
      this.vertexName.equals(vertexName) &&
      this.fragmentName.equals(fragmentName);
  }

  public TextureShader getHandles() {
    return this.handles;
  }
}
