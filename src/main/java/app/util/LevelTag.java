/*
 * A LabeledItem holding an integer level, with one fixed label for all instances and a text form
 * that appends the level to a fixed prefix.
 */
package app.util;

public class LevelTag extends LabeledItem {

	
	private static final String TAG = StringDecoder.decode("");
	private int level = 0;

	public LevelTag(int level){
		this.level = level;
	}
	
	@Override
	public String getLabel() {
		return TAG;
	}
	
	@Override
	public String toString(){
		// Level 3, for example, gives the prefix followed by "3".
		return StringDecoder.decode("") + level;
	}
}
