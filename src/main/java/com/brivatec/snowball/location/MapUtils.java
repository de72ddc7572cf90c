/*
 * Haversine distance on a sphere with the equatorial radius.
 */
package com.brivatec.snowball.location;

public class MapUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Great-circle distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // s is the central angle in radians: two points 1° of latitude apart give s ≈ 0.017453, so
        // about 111,319 m.
        return s * EARTH_RADIUS;
    }
}
