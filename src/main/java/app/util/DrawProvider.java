/*
 * Declares one factory method that builds a MergeableItem from a Request3 and a BaseContent2.
 */
package app.util;

public interface DrawProvider {

    public MergeableItem createDraw(Request3 request3, BaseContent2 baseContent);

}
