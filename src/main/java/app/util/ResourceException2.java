/*
 * An ImageError subclass whose constructors pass any argument unchanged to the matching superclass
 * constructor.
 */
package app.util;

public class ResourceException2 extends ImageError {

   public ResourceException2() {
      super();
   }

   public ResourceException2(Throwable cause) {
      super(cause);
   }

   public ResourceException2(final NetworkResponse response) {
      super(response);
   }
}
