package app.util;

public class BaseName {

    protected final String dir;
    private String sessionId;
    private String userId;

    public BaseName(String dir) {
        this.dir = dir;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
