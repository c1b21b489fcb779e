// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search, not served by any registry): reads the place the
// stand-in searches answer from, the System property "stub.location" = "lat,lng,city[,province[,district[,street]]]"
// (default "39.9,116.4,北京市"; province defaults to the city). Not part of the SDK's API.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class StubSetting {
    public final LatLng location;
    public final String city;
    public final String province;
    public final String district;
    public final String street;

    private StubSetting(LatLng location, String city, String province, String district, String street) {
        this.location = location;
        this.city = city;
        this.province = province;
        this.district = district;
        this.street = street;
    }

    public static StubSetting read() {
        String[] p = System.getProperty("stub.location", "39.9,116.4,北京市").split(",");
        double lat = 39.9;
        double lng = 116.4;
        try {
            if (p.length >= 2) {
                lat = Double.parseDouble(p[0].trim());
                lng = Double.parseDouble(p[1].trim());
            }
        } catch (NumberFormatException e) {
            lat = 39.9;
            lng = 116.4;
        }
        String city = part(p, 2, "北京市");
        return new StubSetting(new LatLng(lat, lng), city, part(p, 3, city), part(p, 4, ""), part(p, 5, ""));
    }

    private static String part(String[] parts, int index, String fallback) {
        return parts.length > index && !parts[index].trim().isEmpty() ? parts[index].trim() : fallback;
    }
}
