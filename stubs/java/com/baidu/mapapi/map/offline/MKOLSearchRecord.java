// Stand-in for the map SDK's com.baidu.mapapi.map.offline.MKOLSearchRecord: one entry of the offline city list.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** The cities inside a province; null for a city or package that stands alone. */
    public ArrayList<MKOLSearchRecord> childCities;
}
