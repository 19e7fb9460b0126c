// Stand-in for the map SDK's com.baidu.mapapi.map.MapView: a plain opaque view group (as a real map is) that
// draws no map; it owns the BaiduMap and tells it once it has been laid out (the "map loaded" moment).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void setZoomControlsPosition(Point point) {}

    public void setScaleControlPosition(Point point) {}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            map.loaded();
        }
    }
}
