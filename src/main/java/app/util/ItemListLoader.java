/*
 * A ChainedTask, built with the value 1025, that picks a title and subtitle from its primary and
 * secondary lists once its jobs finish, then reports the outcome through notifyCompletion. An
 * empty primary list clears both texts and reports failure. Otherwise the secondary list's size is
 * compared with the expected count, and prefix checks on subtitles, the split source and the
 * current title decide which texts are set.
 */
package app.util;

import java.util.List;
import java.util.regex.Pattern;

public final class ItemListLoader extends ChainedTask {
    public static final String defaultTitle = StringDecoder.decode("");

    public ItemListLoader() {
        super(1025);
    }

    @Override
    protected final void notifyParents(List<BaseJob> jobs) {
        List<String> items = getPrimaryList();
        List<String> subtitles = getSecondaryList();
        if (items.size() == 0) {
            setTitle(null);
            setSubtitle(null);
            notifyCompletion(false);
            return;
        }

        // The expected subtitle count is one per item plus one when hasHeader is set. For example,
        // 3 items with a header give 4, and only a longer secondary list enters the branch below.
        int desiredCount = items.size();
        if (hasHeader)
            desiredCount += 1;
        StringDecoder.decode("");
        if (subtitles.size() > desiredCount) {
            boolean headerFound = false;
            // The scan starts at the last expected position and stops at the first subtitle with
            // the decoded prefix. With 4 expected and 6 subtitles it checks indexes 3, 4 and 5.
            int index = desiredCount - 1;
            int i = index;
            while (true) {
                if (i >= subtitles.size()) {
                    break;
                }
                String subtitle = subtitles.get(i);
                if (subtitle.startsWith(StringDecoder.decode(""))) {
                    headerFound = true;
                    break;
                }
                i += 1;
            }
            Pattern pattern = Pattern.compile(StringDecoder.decode(""));
            String head = readSource();
            String[] splitStrings = pattern.split(head);
            // The candidate is always read at the last expected position, even when the matching
            // subtitle was found further along.
            if (headerFound || splitStrings.length >= 2) {
                String candidate = subtitles.get(index);
                int split = candidate.indexOf("  ");
                // The double space must be present and not at the start. For example, "ab  cd"
                // gives split 2, and the subtitle is taken from index 4, giving "cd".
                if (split != 0 && split != -1) {
                    if (candidate.startsWith(StringDecoder.decode(""))) {
                        markPendingIfActive();
                        setTitle(StringDecoder.decode(""));
                        if (candidate.startsWith(StringDecoder.decode(""))) {
                            candidate = candidate.substring(StringDecoder.decode("").length());
                            setSubtitle(candidate);
                        } else {
                            setSubtitle(candidate);
                        }
                        notifyCompletion(true);
                        return;
                    }
                    // The title is the first piece of readSource split by the decoded pattern,
                    // paired with the text after the double space.
                    setTitle(splitStrings[0]);
                    setSubtitle(candidate.substring(split + 2));
                    notifyCompletion(true);
                    return;
                }
                // A candidate that lacks a double space or starts with one clears both texts and
                // reports failure.
                setTitle(null);
                setSubtitle(null);
                notifyCompletion(false);
                return;
            }
            // With no header match and a single-piece source, the last subtitle is used as it is.
            // The title is kept unless it starts with the decoded prefix.
            String last = subtitles.get(subtitles.size() - 1);
            setSubtitle(last);
            String current = getCurrentTitle();
            if (current.startsWith(StringDecoder.decode(""))) {
                markPendingIfActive();
                setTitle(StringDecoder.decode(""));
                notifyCompletion(true);
                return;
            }
            notifyCompletion(true);
            return;
        }
        // When the secondary list is no longer than expected, only the current title is checked
        // and the subtitle is left unchanged.
        String current = getCurrentTitle();
        if (current.startsWith(StringDecoder.decode(""))) {
            markPendingIfActive();
            setTitle(StringDecoder.decode(""));
            notifyCompletion(true);
        } else {
            notifyCompletion(true);
        }
    }

    @Override
    protected final void propagate(List<BaseJob> jobs) {
        super.propagate(jobs);
    }
}
