/*
 * Four states a loading operation can be in: Complete, Loading, Fail and End.
 */
package app.util;

public enum LoadState2 {
    Complete,
    Loading,
    Fail,
    End
}
