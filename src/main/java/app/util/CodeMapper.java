/*
 * Settings item that maps an int id both to an index and to a code.
 */
package app.util;

public interface CodeMapper extends BaseSettingsItem
{
    int mapToIndex(int id);


    int mapToCode(int id);
}
