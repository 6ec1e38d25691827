/*
 * Turns cached text into ResultItem jobs appended to the caller's list, choosing one of three
 * paths. With the feature flag on and API level 18 or newer, the lowercased current text decides
 * between splitting the content on blank lines and listing the cached entry lines. Otherwise the
 * cached and fresh line lists are compared by size, and items are added only when there are more
 * fresh lines than cached ones.
 */
package app.util;

import android.os.Build;

import java.util.List;

/**
 * Builds result items from the cached entries, depending on the feature flag,
 * the API level and the current text.
 */
public final class AppUsageLoader extends ChainedTask {

    public static final String lookupKey = 
            StringDecoder.decode("");
    
    /**
     * Whether the feature is enabled.
     */
    private final boolean featureEnabled = NotificationFilter.getInstance().
            isEnabled(StringDecoder.decode(""));
    
    /**
     * Creates a new usage loader.
     */
    public AppUsageLoader() {
        
        super(1031);
    }

    @Override
    protected final void notifyParents(final List<BaseJob> jobs) {
        
        // Both flagged branches need the flag and API 18+, and differ only in whether the
        // lowercased text equals the decoded marker, so at most one of them runs; each returns
        // early, and the size comparison is reached only when the flag or API check fails.
        if ((featureEnabled) && (Build.VERSION.SDK_INT >= 18) && 
                (!getText().toLowerCase().equals(StringDecoder.decode("")))) {
            // With no cached content nothing is added; the task reports completion and clears its
            // title and detail.
            if (!getCache().hasContent()) {
                notifyCompletion(true);
                setDetail(null);
                setTitle(null);
            } else {
                // Content is cut at each blank line, so "a\n\nb" gives two items titled "a" and
                // "b", and content without a blank line gives one item.
                final String[] sectionsVersion = getContent().split("\n\n");
                for (int si = 0; si < sectionsVersion.length; ++si) {
                    final ResultItem result = new ResultItem();
                    result.setTitle(sectionsVersion[si]);
                    result.setParent(this);
                    jobs.add(result);
                }
            }
            return;
        }
        if ((featureEnabled) && (Build.VERSION.SDK_INT >= 18) && 
                (getText().toLowerCase().equals(StringDecoder.decode("")))) {
            if (!getCache().hasContent()) {
                // Starting index 1 leaves out the first entry line.
                appendLines(EntryLists.toLines(getCache().getEntries()),jobs,1);
            }
            return;
        }
            
        // Compare the cached lines with the fresh ones.
        final List<String> cache = readCachedLines();
        final List<String> remote = readFreshLines();
        // Fewer fresh lines than cached ones: the task completes with cleared title and detail and
        // adds no items.
        if (remote.size() < cache.size()) {
            setDetail(null);
            setTitle(null);
            notifyCompletion(true);
            return;
        }
        // Equal counts mean nothing new, so the task completes without touching its title or
        // detail.
        if (remote.size() == cache.size()) {
            notifyCompletion(true);
            return;
        }
        // Only here, with more fresh lines than cached, are all entry lines down to index 0 added.
        appendLines(EntryLists.toLines(getCache().getEntries()),jobs,0);
    }
    
    /**
     * Adds one result item per line, from the last line down to the
     * given index.
     * @param last lowest index of the lines to add.
     */
    private void appendLines(final List<String> lines, 
            final List<BaseJob> jobs, final int last) {
        
        // Walks backwards, so with three lines and last = 1 the items come from index 2 and then
        // 1, reversing the input order.
        for (int i = lines.size() - 1; i >= last; --i) {
            final ResultItem res = new ResultItem();
            res.setParent(this);
            final String line = lines.get(i);
            final int index = line.indexOf(StringDecoder.decode(""));
            if (index == -1) {
                res.setTitle(line);
                markFinished();
                res.setCompleted(true);
                jobs.add(res);
                continue;
            }
            // The name starts two characters after the separator's index; the detail is everything
            // before it.
            final String name = line.substring(index + 2);
            final String detail = line.substring(0, index);
            final int index2 = line.indexOf(StringDecoder.decode(""));
            // The second marker is searched in the whole line. When it is absent or lies within
            // the last three characters of the detail, detail and name are used as split.
            // Otherwise the text before the marker, joined to the name by a decoded string,
            // becomes the title, and the text after the marker's three characters becomes the
            // detail.
            if ((index2 == -1) || (index2 >= detail.length() - 3)) {
                res.setDetail(detail);
                res.setTitle(name);
                res.setCompleted(true);
            } else {
                res.setDetail(detail.substring(index2 + 3));
                res.setTitle(detail.substring(0, index2) + StringDecoder.decode("") + name);
                res.setCompleted(true);
            }
            jobs.add(res);
        }
    }

    @Override
    protected final boolean isAccepted(final ItemFilter filter) {
        
        // Delegates to the parent's three-argument overload with both extra flags set to true.
        return isAccepted(filter,true,true);
    }
    
    @Override
    public final int hashCode() {
        
        return computeHash(true);
    }
}
