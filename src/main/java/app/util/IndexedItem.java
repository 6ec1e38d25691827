/*
 * Subclass of BaseJob that only passes its index to the parent.
 */
package app.util;

public class IndexedItem extends BaseJob {
	
	protected IndexedItem(int index) {
		super(index);
	}
}
