package app.util;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.app.BaseApplication;

/**
 * Converts an AppConfig5 into TrendingSearchData with rank 1, using the package name as keyword
 * and the icon URL as link URL. The icon URL and score come from the subtype: JsonSettings gives
 * score 1 and uses its URL, CategoryJsonModel gives score 0 and uses its second title, and other
 * types leave both unset. Returns null without an application context.
 */
public class TrendingSearchFactory {

    public static TrendingSearchData createTrendingData(AppConfig5 item) {
        TrendingSearchData result = null;
        if (BaseApplication.getAppContext() != null) {
            result = new TrendingSearchData();
            result.setRank(1);

            result.setKeyword(item.getPackageName());
            result.setSubtitle(item.getTitle());
            result.setLinkUrl(item.getIconUrl());

            result.setLabel(item.getLabel());
            result.setType(item.getVersion());
            result.setTags(item.getTags());
            if (item instanceof JsonSettings) {
                result.setScore(1);
                result.setIconUrl(((JsonSettings) item).getUrl());
            } else if (item instanceof CategoryJsonModel) {
                result.setScore(0);
                result.setIconUrl(((CategoryJsonModel) item).getTitle2());
            }
        }
        // The context is checked again after building, so a missing context at this point still
        // yields null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return result;
    }
}
