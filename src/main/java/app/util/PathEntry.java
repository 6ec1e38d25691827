/*
 * Expands a path held by a BaseJob into child PathEntry jobs, or splits it into a name and a
 * remaining path. An empty path, or one equal to a decoded marker, becomes a folder with no name
 * or path. A path containing the decoded separator is split around it. Otherwise, each path
 * segment past a fixed offset becomes a child added to the front of the output list.
 */
package app.util;

import java.util.List;

public final class PathEntry extends BaseJob {
    public static final String EMPTY = StringDecoder.decode("");

    /**
     * Copied into every child, so a child's flags start from its parent's.
     */
    private boolean isFolder = false;
    private boolean isLast = false;

    public PathEntry() {
        super(1046);
    }


    @Override
    protected final void loadChildren(List<BaseJob> out) {
        String pathInJob = getPath();
        if (StringUtils5.isEmpty(pathInJob) ||
            pathInJob.equalsIgnoreCase(StringDecoder.decode(""))
        ) {
            setName(null);
            setPath(null);
            setFolder(true);
            return;
        }

        int pos = pathInJob.indexOf(StringDecoder.decode(""));
        if (pos != -1) {
            // A separator at index 0 leaves no name to take, so the entry is cleared and marked as
            // not a folder.
            if (pos == 0) {
                setName(null);
                setPath(null);
                setFolder(false);
            } else {
                setName(pathInJob.substring(0, pos));
                // the separator is two characters long
                setPath(pathInJob.substring(pos + 2));
                setFolder(true);
            }

        } else {
            // Set before the loop, so every child created below copies true.
            isFolder = true;
            List<String> segments = getPathSegments();
            // Segments before index 3 are skipped, or before 4 when the path has a root. For
            // example, 6 segments without a root give children for indexes 3, 4 and 5.
            int p, start = 3;
            if (hasRoot) {
                start += 1;
            }

            if (segments.size() > start) {
                for (p = start; p < segments.size(); p++) {
                    PathEntry info = new PathEntry();
                    info.setParent(this);
                    info.isFolder = isFolder;
                    info.isLast = isLast;
                    String path = segments.get(p);
                    info.setPath(path);
                    if (p == segments.size() - 1) {
                        info.isLast = true;
                    }
                    // Each child is inserted at the front, so the list ends up in reverse order.
                    // For the 6-segment case it holds 5, 4, 3, and the child for 5 has isLast set.
                    out.add(0, info);
                }
            }
        }
    }

}
