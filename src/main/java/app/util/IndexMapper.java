package app.util;

/**
 * Maps between slots and the columns, rows, pages and offsets of a layout.
 */
public interface IndexMapper extends BaseSettingsItem {

    int mapColumnToSlot(int index);

    int mapRowToSlot(int index);

    int mapSlotToColumn(int index);

    int mapSlotToRow(int index);


    int mapPageToSlot(int index);

    int mapSlotToPage(int index);

    int mapIndexToOffset(int index);

    int mapOffsetToIndex(int offset);

}
