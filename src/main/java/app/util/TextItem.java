/*
 * Mutable holder for one piece of laid-out text: its content, label, size, alignment, offsets,
 * padding and selection state. All fields are public. setFields assigns all of them at once, so an
 * item made with the empty constructor can be filled or refilled later.
 */
package app.util;

public class TextItem {

  public int endOffset;

  public String label;

  public boolean selected;

  public int index;

  public int startOffset;

  public String text;

  public float height;

  public float padding;

  public Alignment alignment;

  public float textSize;

  public float width;

  public TextItem(String text, String label, float width, Alignment alignment, int index,
      float textSize, float height, int startOffset, int endOffset, float padding,
      boolean selected) {
    setFields(text, label, width, alignment, index, textSize, height, startOffset, endOffset,
        padding, selected);
  }

  public TextItem() {
  }

  public void setFields(String text, String label, float width, Alignment alignment, int index,
      float textSize, float height, int startOffset, int endOffset, float padding,
      boolean selected) {
    this.text = text;
    this.label = label;
    this.width = width;
    this.alignment = alignment;
    this.index = index;
    this.textSize = textSize;
    this.height = height;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.padding = padding;
    this.selected = selected;
  }

  /**
   * Combines text, label, width, alignment, index, textSize and startOffset with a multiplier of
   * 31. Height, endOffset, padding and selected do not affect the hash. Text, label and alignment
   * must be non-null or this method throws. Width is added through float arithmetic and truncated
   * back to int.
   */
  @Override
  public int hashCode() {
    int hashCode = text.hashCode();
    hashCode *= 31;
    hashCode += label.hashCode();
    hashCode *= 31;
    hashCode += width;
    hashCode *= 31;
    hashCode += alignment.ordinal();
    hashCode *= 31;
    hashCode += index;
    hashCode *= 31;
    long gg =  Float.floatToRawIntBits(textSize);
    hashCode += (gg ^(gg >>> 32));
    hashCode *= 31;
    hashCode += startOffset;
    return hashCode;
  }


  public static enum Alignment {
    LEFT_ALIGN, RIGHT_ALIGN, CENTER
  }
}
