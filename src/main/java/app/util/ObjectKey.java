/*
 * Wraps a non-null object as a cache key. Equality and hash come from the wrapped object, and the
 * disk-cache digest comes from its string form.
 */
package app.util;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
   private final Object object;

   public ObjectKey(Object object) {
      this.object = Preconditions3.checkNotNull(object);
   }

   @Override
   public String toString() {
      return "ObjectKey{object=" + this.object + '}';
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof ObjectKey) {
         ObjectKey other = (ObjectKey)o;
         return this.object.equals(other.object);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.object.hashCode();
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // The digest input is toString's text, so the disk key follows the object's string form even
      // where equals would say two objects match.
      byte[] bytes = this.object.toString().getBytes(CHARSET);
      messageDigest.update(bytes);
   }
}
