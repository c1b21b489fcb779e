// Stand-in for Baidu LBS location (com.baidu.location, not served by any registry): one location fix, always a GPS fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /**
     * The fix from the System property "stub.location" ("lat,lng,city[,province[,district[,street]]]",
     * default "39.9,116.4,北京市"); accuracy 20 m.
     */
    static BDLocation fromSetting() {
        double lat = 39.9;
        double lng = 116.4;
        String[] parts = System.getProperty("stub.location", "39.9,116.4,北京市").split(",");
        try {
            if (parts.length >= 2) {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            }
        } catch (NumberFormatException e) {
            lat = 39.9;
            lng = 116.4;
        }
        return new BDLocation(lat, lng, 20f);
    }
}
