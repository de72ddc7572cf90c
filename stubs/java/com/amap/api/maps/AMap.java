// Stand-in for the AMap map SDK's AMap: keeps the markers, lines, shapes, tile overlays and camera
// the app gives it and reports camera moves to its listener. With the location layer on it takes
// fixes from the app's LocationSource if one is set, else from Android's LocationManager (GPS),
// and hands them to the OnMyLocationChangeListener. A screenshot is the MapView drawn to a bitmap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        default void onMapScreenShot(Bitmap bitmap) {
        }

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private LocationSource locationSource;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int mapType) { this.mapType = mapType; }
    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setTrafficEnabled(boolean enabled) { this.trafficEnabled = enabled; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public void setMyLocationStyle(MyLocationStyle style) { this.myLocationStyle = style; }
    public Location getMyLocation() { return myLocation; }
    public CameraPosition getCameraPosition() { return cameraPosition; }
    /**
     * Returns every marker added, wherever it lies, whereas the SDK lists only the markers within
     * the visible screen area.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
    /** Everything but markers that is on the map: Polyline, Polygon, Circle, Text, TileOverlay. */
    public List<Object> getOverlays() { return new ArrayList<>(overlays); }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { this.infoWindowAdapter = adapter; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { this.myLocationChangeListener = listener; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { this.cameraChangeListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { this.markerClickListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { this.mapClickListener = listener; }
    public void setLocationSource(LocationSource source) { this.locationSource = source; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (enabled) {
            if (locationSource != null) {
                locationSource.activate(this::onMyLocation);
            } else {
                try {
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.getInterval(), 0f,
                            systemListener, Looper.getMainLooper());
                } catch (SecurityException ignored) {
                    // No permission: the location layer stays without a fix, as on a device.
                }
            }
        } else {
            if (locationSource != null) {
                locationSource.deactivate();
            }
            manager.removeUpdates(systemListener);
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        // Every fix recentres the camera unless the type is LOCATION_TYPE_SHOW. In the SDK,
        // LOCATION_TYPE_LOCATE recentres only once and the NO_CENTER types never do.
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
            applyCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing));
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update.change.apply(cameraPosition));
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, so the camera listener gets the final position straight
        // away, unlike the SDK, which animates the move.
        moveCamera(update);
    }

    private void applyCamera(CameraPosition position) {
        cameraPosition = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options, m -> {
            if (infoWindowAdapter == null) return null;
            View window = infoWindowAdapter.getInfoWindow(m);
            return window != null ? window : infoWindowAdapter.getInfoContents(m);
        });
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(overlays, options);
        overlays.add(p);
        return p;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(overlays, options);
        overlays.add(p);
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(overlays, options);
        overlays.add(c);
        return c;
    }

    public Text addText(TextOptions options) {
        Text t = new Text(overlays, options);
        overlays.add(t);
        return t;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay t = new TileOverlay(overlays, options);
        overlays.add(t);
        return t;
    }

    public void clear() {
        markers.clear();
        overlays.clear();
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }
}
