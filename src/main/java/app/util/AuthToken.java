package app.util;

import android.text.TextUtils;

/** An auth token: its text, when it was issued and for how long (seconds), and whether it has expired or was revoked. */
public class AuthToken {
    private final String token;
    private final long issuedAtSeconds;
    private final long expiresInSeconds;
    private final boolean expired;
    private final boolean revoked;

    public AuthToken(String token, long issuedAtSeconds, long expiresInSeconds, boolean expired, boolean revoked) {
        this.token = token;
        this.issuedAtSeconds = issuedAtSeconds;
        this.expiresInSeconds = expiresInSeconds;
        this.expired = expired;
        this.revoked = revoked;
    }

    public String getToken() {
        return token;
    }

    public long getIssuedAtSeconds() {
        return issuedAtSeconds;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }

    /** A usable token: present, not expired, not revoked. */
    public boolean hasValue() {
        return !TextUtils.isEmpty(token) && !expired && !revoked;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isRevoked() {
        return revoked;
    }
}
