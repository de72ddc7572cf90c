/*
 * Smooths a list of map coordinates with a moving average whose window reaches intensity points on
 * either side, clipped at the ends of the list.
 */
package com.brivatec.snowball.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a track for drawing: each point becomes the mean of itself and up to intensity
 * neighbours on each side; the end points stay.
 */
public class PathSmoothTool {
    private int intensity = 3;

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public List<LatLng> pathOptimize(List<LatLng> points) {
        // Two points or fewer have no inner point to smooth, so the input list itself comes back.
        if (points == null || points.size() <= 2) {
            return points;
        }
        List<LatLng> out = new ArrayList<>(points.size());
        int last = points.size() - 1;
        for (int i = 0; i <= last; i++) {
            if (i == 0 || i == last) {
                out.add(points.get(i));
                continue;
            }
            // Near an end the window shrinks: with intensity 3 and 10 points, i = 1 averages
            // indices 0 to 4, so n = 5.
            int from = Math.max(0, i - intensity);
            int to = Math.min(last, i + intensity);
            double lat = 0;
            double lon = 0;
            for (int j = from; j <= to; j++) {
                lat += points.get(j).latitude;
                lon += points.get(j).longitude;
            }
            int n = to - from + 1;
            out.add(new LatLng(lat / n, lon / n));
        }
        return out;
    }
}
