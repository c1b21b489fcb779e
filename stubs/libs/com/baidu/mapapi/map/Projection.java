// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served by any registry): spherical Mercator maths used by the
// stand-in map view (256-pixel world at zoom 0). Not part of the SDK's API.
package com.baidu.mapapi.map;

final class Projection {
    private Projection() {
    }

    static double worldSize(double zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitudeOf(double worldX, double zoom) {
        return worldX / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitudeOf(double worldY, double zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
