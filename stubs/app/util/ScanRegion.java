// Stand-in for the app-security cloud scan SDK's server region (the SDK is served by no registry).
package app.util;

public enum ScanRegion {
    INTL
}
