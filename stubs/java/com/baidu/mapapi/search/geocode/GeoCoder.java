// Stand-in for the map SDK's com.baidu.mapapi.search.geocode.GeoCoder, answering from the stand-in's place
// table: an address that names a city gives the city centre (level "城市"); otherwise a place whose name the
// address contains, or whose address contains it, in the given city if that is known. A reverse geocode
// gives the nearest city. Answers reach the listener on the main thread, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        PlaceTable.Region city = PlaceTable.city(option.address);
        if (city != null) {
            result.location = city.center;
            result.level = "城市";
        } else {
            PlaceTable.Region in = PlaceTable.city(option.city);
            for (PlaceTable.Place p : PlaceTable.PLACE_LIST) {
                if ((in == null || p.city.equals(in.name))
                        && (option.address.contains(p.name) || p.address.contains(option.address))) {
                    result.location = p.location;
                    result.level = "兴趣点";
                    break;
                }
            }
        }
        result.error = result.location != null ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
        OnGetGeoCoderResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetGeoCodeResult(result));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.city = PlaceTable.nearestCity(option.location).name;
        OnGetGeoCoderResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }
}
