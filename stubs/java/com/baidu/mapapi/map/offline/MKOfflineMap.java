// Stand-in for the map SDK's com.baidu.mapapi.map.offline.MKOfflineMap: the city list comes from the stand-in's
// place table; a download has nothing to fetch, so start() takes STEP_KB of the city's size (from the place
// table) per step of the main looper, reporting each step to the listener until the city is finished. The
// state is kept for the whole process, as the SDK keeps it on disk.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.PlaceTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    /** What one step of the main looper downloads, in KB. */
    private static final int STEP_KB = 4096;

    private static final Map<Integer, MKOLUpdateElement> downloaded = new HashMap<>();
    private MKOfflineMapListener listener;

    public void init(MKOfflineMapListener listener) {
        this.listener = listener;
    }

    /** Releases the module: its listener hears nothing more. */
    public void destroy() {
        listener = null;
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
            downloaded.put(cityId, element);
            step(element, r.size, 0);
            return true;
        }
        return false;
    }

    /** Sets the city's state at done KB of size, reports it on the main looper, then takes the next step. */
    private void step(MKOLUpdateElement element, int size, int done) {
        element.status = done >= size ? 4 : 1;
        element.ratio = done >= size ? 100 : done * 100 / size;
        new Handler(Looper.getMainLooper()).post(() -> {
            MKOfflineMapListener l = listener;
            if (l != null) l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, element.cityID);
            if (done < size) step(element, size, done + STEP_KB);
        });
    }
}
