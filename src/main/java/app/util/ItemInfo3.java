package app.util;

public class ItemInfo3 {
	String url;
	int index;
	String title;
	String tag;
	int count;
}
