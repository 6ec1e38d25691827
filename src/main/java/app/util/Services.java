/*
 * Holds four static program and registry instances created together by init. Each field stays null
 * until init runs.
 */
package app.util;

public class Services {
   public static Cache primary;
   public static Registry tertiary;
   public static BlendShaderProgram secondary;
   public static BlurProgram quaternary;

   public static void init() {
      secondary = new BlendShaderProgram();
      primary = new Cache();
      quaternary = new BlurProgram();
      tertiary = new Registry();
   }
}
