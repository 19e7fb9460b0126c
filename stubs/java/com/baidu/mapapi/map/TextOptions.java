// Stand-in for the map SDK's com.baidu.mapapi.map.TextOptions (colour, size, typeface, alignment are drawing hints).
package com.baidu.mapapi.map;

import android.graphics.Typeface;
import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private LatLng position;
    private String text;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Colour, size, typeface and alignment are dropped here, while the SDK draws the text with
     * them.
     */
    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Text(text, position);
    }
}
