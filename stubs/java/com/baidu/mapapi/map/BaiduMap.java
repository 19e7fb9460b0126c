// Stand-in for the map SDK's com.baidu.mapapi.map.BaiduMap: keeps the overlays, the map status and the
// listeners the code sets. Nothing is drawn; tests look at getOverlays() and fire the listeners through the
// perform* methods, as a tap on the map would.
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status;
    private OnMapClickListener clickListener;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
        status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0, 0);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(status.target, status.zoom, view.getWidth(), view.getHeight());
    }

    /** Applies the update at once, then reports the change to the status listener. */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom : Math.max(3f, Math.min(21f, update.zoom));
        status = new MapStatus(target, zoom, view.getWidth(), view.getHeight());
        if (statusListener != null) {
            MapStatus current = getMapStatus();
            statusListener.onMapStatusChangeStart(current);
            statusListener.onMapStatusChange(current);
            statusListener.onMapStatusChangeFinish(current);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    void loaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    public void performMapClick(LatLng point) {
        if (touchListener != null) {
            // The touch listener gets only an ACTION_DOWN at (0, 0), whatever point is passed, and
            // no ACTION_UP; on a real map, a tap delivers the whole gesture at the place touched.
            MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
            touchListener.onTouch(event);
            event.recycle();
        }
        if (clickListener != null) clickListener.onMapClick(point);
    }

    public boolean performPoiClick(MapPoi poi) {
        return clickListener != null && clickListener.onMapPoiClick(poi);
    }

    public boolean performMarkerClick(Marker marker) {
        return markerListener != null && markerListener.onMarkerClick(marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
