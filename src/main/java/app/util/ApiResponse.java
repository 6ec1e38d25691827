/*
 * Serializable result holder whose equality, hash and text form all cover the same three fields:
 * code, msg and time.
 */
package app.util;

import java.io.Serializable;

public final class ApiResponse implements Serializable {

    private int code;
    private String msg;
    private int time;

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiResponse)) {
            return false;
        }
        final ApiResponse that = (ApiResponse) other;
        if (code != that.code) {
            return false;
        }
        // Only the message goes through Preconditions3.equal; the two int fields are compared
        // directly.
        if (!Preconditions3.equal((Object) msg, (Object) that.msg)) {
            return false;
        }
        if (time != that.time) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.code;
        // Standard 31-multiplier mix: code 1, message hash 5, time 2 gives (1*31+5)*31+2 = 1118;
        // msg is dereferenced directly, so hashing needs a non-null msg.
        hash = hash * 31 + this.msg.hashCode();
        hash = hash * 31 + this.time;
        return hash;
    }

    @Override
    public String toString() {
        return StringLookup.decode("") + code + StringLookup.decode("") + msg
                + StringLookup.decode("") + time + ")";
    }
}
