package app.util;

/*
 * interface for data which has a label
 */
public interface LabeledItem<T> extends KAnnotated, KPackage {

	String getLabel();

}
