package app.util;

/** Holds the user agent HttpClientFactory sends: the system's http.agent, read once by init(). */
public final class UserAgentProvider {
    private static String agent;

    public static void init() {
        if (agent == null) {
            agent = System.getProperty("http.agent");
        }
    }

    public static String getAgent() {
        return agent;
    }
}
