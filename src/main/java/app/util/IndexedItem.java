package app.util;

public class IndexedItem extends Task2 {
	
	protected IndexedItem(int index) {
		super(index);
	}
}
