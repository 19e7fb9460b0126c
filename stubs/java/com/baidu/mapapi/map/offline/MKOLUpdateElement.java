// Stand-in for the map SDK's com.baidu.mapapi.map.offline.MKOLUpdateElement: a city's download state.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    /** Percent downloaded. */
    public int ratio;
    /** 1 downloading, 2 waiting, 4 finished. */
    public int status;
}
