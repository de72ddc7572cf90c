// Stand-in for the AMap search SDK's PoiSearch (AMap's place search service can't be had): it
// searches a small place list in the stand-ins' data file (stubs/server-data.json, or the file
// the "snowball.server.data" setting names): the ski sites ("sites") and the towns and stations
// near them ("places"). A place matches when the keyword is in its name, address or city (an
// empty keyword matches all); with a bound, only places within its radius count, nearest first;
// places in the query's city come before the others. One page of the query's size answers, on
// the main thread, with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public String getQueryString() { return keyword; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = search(query, bound);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, found), CODE_SUCCESS);
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem p : places()) {
            boolean named = keyword.isEmpty() || p.getTitle().contains(keyword) || p.getSnippet().contains(keyword)
                    || p.getCityName().contains(keyword);
            if (named && (bound == null || distance(bound.getCenter(), p.getLatLonPoint()) <= bound.getRange())) {
                hits.add(p);
            }
        }
        Comparator<PoiItem> order = Comparator.comparing(p -> inCity(p, city) ? 0 : 1);
        if (bound != null) order = order.thenComparingDouble(p -> distance(bound.getCenter(), p.getLatLonPoint()));
        hits.sort(order);
        int from = Math.max(0, query.getPageNum()) * query.getPageSize();
        return new ArrayList<>(hits.subList(Math.min(from, hits.size()), Math.min(from + query.getPageSize(), hits.size())));
    }

    private static boolean inCity(PoiItem p, String city) {
        return !city.isEmpty() && !p.getCityName().isEmpty() && (city.contains(p.getCityName()) || p.getCityName().contains(city));
    }

    /** Metres between two points on the earth's surface (haversine). */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The ski sites, then the towns and stations, of the data file. */
    private static List<PoiItem> places() {
        List<PoiItem> out = new ArrayList<>();
        JsonObject data;
        try {
            File file = new File(System.getProperty("snowball.server.data", "stubs/server-data.json"));
            data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return out;
        }
        for (JsonElement e : data.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            out.add(place("site" + s.get("siteId").getAsInt(), s.get("siteName").getAsString(), s));
        }
        if (data.has("places")) {
            for (JsonElement e : data.getAsJsonArray("places")) {
                JsonObject s = e.getAsJsonObject();
                out.add(place(s.get("poiId").getAsString(), s.get("name").getAsString(), s));
            }
        }
        return out;
    }

    private static PoiItem place(String id, String name, JsonObject s) {
        PoiItem p = new PoiItem(id, new LatLonPoint(s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()), name,
                s.get("address").getAsString());
        p.setProvinceName(s.get("province").getAsString());
        p.setCityName(s.get("city").getAsString());
        return p;
    }
}
