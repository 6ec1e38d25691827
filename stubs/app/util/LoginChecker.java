package app.util;

/** Stand-in for the sign-in SDK's check for a signed-in account: no account service here, so none is signed in. */
public class LoginChecker {
    public static boolean check() {
        return false;
    }
}
