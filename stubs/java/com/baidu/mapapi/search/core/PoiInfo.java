// Stand-in for the map SDK's com.baidu.mapapi.search.core.PoiInfo: one place found by a search.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only four fields are parcelled here, while the SDK's PoiInfo also has others, such as
        // uid and phoneNum.
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeParcelable(location, flags);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            PoiInfo info = new PoiInfo();
            info.name = in.readString();
            info.address = in.readString();
            info.city = in.readString();
            info.location = in.readParcelable(LatLng.class.getClassLoader());
            return info;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
