// Stand-in for the weather SDK's location fix (the SDK is served by no registry).
package app.util;

public class LocationParams {
    public double latitude;
    public double longitude;
    public float altitude;
    public float accuracy;
    public String provider;
    public long time;
    public float speed;
    public float bearing;
    public String name;
}
