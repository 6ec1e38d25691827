/*
 * Declares an abstract queue base that adds nothing to AbstractQueue.
 */
package app.util;

import java.util.AbstractQueue;

abstract class BaseQueue<E> extends AbstractQueue<E> {
}
