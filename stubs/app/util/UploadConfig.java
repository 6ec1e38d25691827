// Stand-in for the leak report server's account (user, password, host, base folder), which is not
// here: all empty.
package app.util;

public class UploadConfig {
    public String getUsername() {
        return "";
    }

    public String getPassword() {
        return "";
    }

    public String getHost() {
        return "";
    }

    public String getBaseDir() {
        return "";
    }
}
