/*
 * Abstract, package-private subclass that only hands max_length to CappedList.
 */
package app.util;

     abstract class BoundedList3<E> extends CappedList<E> {
        public BoundedList3(int max_length) {
            super(max_length);
        }

    }
