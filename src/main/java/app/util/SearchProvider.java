/*
 * Searches the launcher's items by a query. search asks the model to load items for the query's
 * flags, and the load callback filters and ranks them before passing the list to the caller's
 * ResultCallback. Ranking puts alias and exact matches first, prefix matches next and substring
 * matches last, with each group sorted by ItemComparator2. The alias table is built lazily on
 * first use and then kept in a field.
 */
package app.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SearchProvider implements SearchSource {
  /**
   * Filled once by buildAliasMap and looked up by the lowercased item label; each value holds
   * alternative names checked against the query.
   */
  private Map<String, String[]> aliases = null;

  /**
   * Returns null without building anything when there is no app context. Otherwise it builds the
   * table on the first call and returns the same map afterwards.
   */
  private Map<String, String[]> buildAliasMap() {
    if (BaseApplication.getAppContext() == null) {
      AppLog2.warnDefault(StringDecoder.decode(""));
      return null;
    }
    if (aliases == null) {
      aliases = new ArrayMap<>();
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
      aliases.put(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
    }
    HashSet<String> hashSet=new HashSet<String>(2);
    hashSet.add(StringDecoder.decode(""));
    hashSet.add(StringDecoder.decode(""));
    // The set holds at least one entry after the adds, so the map is returned whenever a context
    // exists.
    if (hashSet.isEmpty()){
      return null;
    }else {
      hashSet.add(StringDecoder.decode(""));
    }
    return aliases;
  }
  @Override
  public boolean search(final ItemInfo7 info, final ResultCallback callback) {
    boolean search=false;
    HashSet<String> hashSet=new HashSet<String>(8);
    hashSet.add(StringDecoder.decode(""));
    hashSet.add(StringDecoder.decode(""));
    if (!hashSet.isEmpty()){
      hashSet.add(StringDecoder.decode(""));
      if (callback!=null){
        LauncherCore.getInstance().getModel().loadItems("", info.getFlags(), new LauncherModel.LoadCallback<List<ItemInfo>>() {
          @Override
          public void onLoaded(List<ItemInfo> items) {
            // The query's index is passed as the flags argument of filterAndSort.
            List<ItemInfo> filter = filterAndSort(items, info.getTitle(), info.getIndex());
            callback.onResult(info, true, filter);
          }
        });
        search = true;
      }
    }
    Context context = BaseApplication.getAppContext();
    if (context!=null&&context.getPackageName()==null){
      return false;
    }else {
      return search;
    }
  }
//通过一组过滤条件从应用程序列表中筛选和排序项目
  private List<ItemInfo> filterAndSort(List<ItemInfo> items, String text, int flags) {
    // Stays null when the branch below is skipped, so the callback then receives a null list.
    List<ItemInfo> itemInfos = null;
    String str=StringDecoder.decode("");
    int length = str.length();
    StringBuilder sb = new StringBuilder(new StringBuffer().append(str).append(StringDecoder.decode("")).toString());
    for (int i=length-1;i>=0;i--){
      sb.append(str.charAt(i));
    }
    // Filtering runs only when sb is non-empty; sb starts with str followed by a second decoded
    // string, then appends str reversed.
    if (!sb.toString().isEmpty()) {
      List<ItemInfo> exactMatch = new ArrayList<>();
      List<ItemInfo> startMatch = new ArrayList<>();
      List<ItemInfo> containsMatch = new ArrayList<>();
      // The pattern is tested before the query is lowercased, so the query's case still matters
      // here.
      boolean usePinyin = text.matches(StringDecoder.decode(""));
      text = text.toLowerCase();
      for (ItemInfo item : items) {
        // Items of type 2 never appear, and types other than 0 are considered only when bit
        // 0x10000 is set. For example, flags 0x10000 admit a type 1 item and flags 0 do not.
        if (item.itemType == 2) continue;
        if ((flags & 0x10000) != 0 || item.itemType == 0) {
          String label = item.label.toString();
          //查询符合规则时，按拼音匹配标签
          if (usePinyin) {
            label = TextNormalizer.getInstance().toPinyin(label);
          }
          label = label.toLowerCase();
          // itemName is the raw label lowercased, so alias lookup and matching still use it even
          // after label is converted to pinyin.
          String itemName = item.label.toString().toLowerCase();
          String[] aliasArray = buildAliasMap().get(itemName);
          boolean aliasHit=false;
          if (aliasArray != null) {
            for (String alias : aliasArray) {
              // An alias that merely contains the query puts the item in the exact group and skips
              // the label checks for it.
              if (alias.contains(text)) {
                aliasHit = true;
                if (item.itemType != 2) {
                  exactMatch.add(item);
                }
                break;
              }
            }
          }
              // Example with query "cam": label "Cam" goes to exact, "Camera" to prefix and
              // "WebCam" to contains.
              if (!aliasHit && (itemName.contains(text) || label.contains(text))) {
                if (itemName.equals(text) || label.equals(text)) {
                  exactMatch.add(item);
                } else if (itemName.toString().startsWith(text) || label.startsWith(text)) {
                  startMatch.add(item);
                } else {
                  containsMatch.add(item);
                }
              }
          }
      }
      // A comparator exception is dropped, and the groups keep whatever order they hold at that
      // point.
      try {
        ItemComparator2 comparator = new ItemComparator2();
        Collections.sort(exactMatch, comparator);
        Collections.sort(startMatch, comparator);
        Collections.sort(containsMatch, comparator);
      } catch (Exception ignored) {

      }
      // The contains list becomes the result: prefix matches are inserted at index 0, then exact
      // matches ahead of them, giving exact, prefix, contains order.
      itemInfos = containsMatch;
      if (startMatch.size() > 0) {
        itemInfos.addAll(0, startMatch);
      }
      if (exactMatch.size() > 0) {
        itemInfos.addAll(0, exactMatch);
      }
    }

    AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    return itemInfos;
  }

  @Override
  public int getCount() {
    // This provider always reports a single source.
    return 1;
  }
}
