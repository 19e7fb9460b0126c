// Stand-in for the map SDK's com.baidu.mapapi.map.offline.MKOfflineMap: the city list comes from the stand-in's
// place table; a download has nothing to fetch, so start() marks the city finished (kept for the whole
// process, as the SDK keeps it on disk) and reports it to the listener on the main thread.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.PlaceTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final Map<Integer, MKOLUpdateElement> downloaded = new HashMap<>();
    private MKOfflineMapListener listener;

    public void init(MKOfflineMapListener listener) {
        this.listener = listener;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<>();
        for (PlaceTable.Region r : PlaceTable.REGION_LIST) {
            if (r.parent != 0) continue;
            MKOLSearchRecord record = record(r);
            for (PlaceTable.Region child : PlaceTable.REGION_LIST) {
                if (child.parent != r.id) continue;
                if (record.childCities == null) record.childCities = new ArrayList<>();
                record.childCities.add(record(child));
            }
            list.add(record);
        }
        return list;
    }

    private static MKOLSearchRecord record(PlaceTable.Region r) {
        MKOLSearchRecord record = new MKOLSearchRecord();
        record.cityID = r.id;
        record.cityName = r.name;
        return record;
    }

    /** The city's download state, or null if it was never started. */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return downloaded.get(cityId);
    }

    public boolean start(int cityId) {
        for (PlaceTable.Region r : PlaceTable.REGION_LIST) {
            if (r.id != cityId) continue;
            MKOLUpdateElement element = new MKOLUpdateElement();
            element.cityID = cityId;
            element.cityName = r.name;
            element.ratio = 100;
            element.status = 4;
            downloaded.put(cityId, element);
            MKOfflineMapListener l = listener;
            if (l != null) {
                new Handler(Looper.getMainLooper()).post(() -> l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId));
            }
            return true;
        }
        return false;
    }
}
