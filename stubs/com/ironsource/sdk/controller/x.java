// Stand-in for the ironSource ads SDK's web controller (the SDK is served by no public registry): only its
// native-API class d, whose methods callers look up by reflection.
package com.ironsource.sdk.controller;

public class x {
    public static class d {
    }
}
