package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A job of the task framework: its type id, the arguments it runs with and what it leaves (result,
 * extra, success, times, title); path jobs also keep their path, name and folder flag. Subclasses do
 * their work in execute (or loadChildren for path jobs, which add the child jobs they find).
 */
public abstract class BaseJob {

    private final int type;
    private final List<Object> args = new ArrayList<>();
    private Object result;
    private String extra;
    private boolean success;
    private Context context;
    private String key;
    private Long startTime;
    private Long endTime;
    private boolean finished;
    private String title;
    private String path;
    private String name;
    private boolean folder;
    private BaseJob parent;
    /** The path starts at the root ("/"). */
    protected boolean hasRoot;

    public BaseJob(int type) {
        this.type = type;
    }

    protected void execute(List<BaseJob> deps) {
    }

    protected void loadChildren(List<BaseJob> out) {
    }

    public List<Object> getArgs() {
        return args;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The text the job left: its title. */
    public String getText() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.hasRoot = path != null && path.startsWith("/");
    }

    public List<String> getPathSegments() {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String s : Arrays.asList(path.split("/"))) {
                if (!s.isEmpty()) {
                    segments.add(s);
                }
            }
        }
        return segments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public void setParent(BaseJob parent) {
        this.parent = parent;
    }
}
