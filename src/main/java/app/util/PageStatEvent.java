package app.util;

/** How long a page of the theme store was shown: which page, when it was opened (s) and for how long (ms). */
public class PageStatEvent {

    private final String name;
    private String pageCode = "";
    private String startTime = "";
    private String duration = "";

    public PageStatEvent(String name) {
        this.name = name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }
}
