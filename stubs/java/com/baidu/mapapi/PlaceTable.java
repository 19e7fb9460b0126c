// Part of the map SDK stand-in (com.baidu.mapapi.*): the small place table that its search, geocode,
// reverse-geocode and offline-city answers are computed from, in place of the map company's servers.
// Coordinates are written here in WGS-84 and converted to the map's BD-09 when the table loads.
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {
    /**
     * Offline-map regions: id, name, parent id (0 = top level); what can be downloaded carries its
     * offline data's size in KB, and cities their centre (lat, lng).
     */
    private static final String[][] REGIONS = {
            {"1", "全国基础包", "0", "7340"},
            {"2", "北京市", "0", "16384", "39.9042", "116.4074"},
            {"3", "上海市", "0", "14336", "31.2304", "121.4737"},
            {"10", "广东省", "0"},
            {"11", "广州市", "10", "12288", "23.1291", "113.2644"},
            {"12", "深圳市", "10", "11264", "22.5431", "114.0579"},
            {"20", "浙江省", "0"},
            {"21", "杭州市", "20", "9216", "30.2741", "120.1551"},
            {"30", "江苏省", "0"},
            {"31", "南京市", "30", "8192", "32.0603", "118.7969"},
            {"40", "四川省", "0"},
            {"41", "成都市", "40", "10240", "30.6598", "104.0633"},
            {"50", "陕西省", "0"},
            {"51", "西安市", "50", "8704", "34.2658", "108.9541"},
    };

    /** Places: name, address, city, lat, lng. */
    private static final String[][] PLACES = {
            {"天安门", "北京市东城区东长安街", "北京市", "39.9087", "116.3975"},
            {"故宫博物院", "北京市东城区景山前街4号", "北京市", "39.9163", "116.3972"},
            {"天坛公园", "北京市东城区天坛东里甲1号", "北京市", "39.8822", "116.4066"},
            {"王府井", "北京市东城区王府井大街", "北京市", "39.9149", "116.4110"},
            {"北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "39.9029", "116.4272"},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.8949", "116.3213"},
            {"颐和园", "北京市海淀区新建宫门路19号", "北京市", "39.9999", "116.2755"},
            {"北京大学", "北京市海淀区颐和园路5号", "北京市", "39.9869", "116.3059"},
            {"清华大学", "北京市海淀区双清路30号", "北京市", "40.0000", "116.3264"},
            {"国家体育场(鸟巢)", "北京市朝阳区国家体育场南路1号", "北京市", "39.9929", "116.3965"},
            {"三里屯太古里", "北京市朝阳区三里屯路19号", "北京市", "39.9334", "116.4551"},
            {"北京首都国际机场", "北京市顺义区首都机场路", "北京市", "40.0799", "116.6031"},
            {"外滩", "上海市黄浦区中山东一路", "上海市", "31.2400", "121.4900"},
            {"东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "31.2397", "121.4998"},
            {"南京路步行街", "上海市黄浦区南京东路", "上海市", "31.2354", "121.4786"},
            {"豫园", "上海市黄浦区福佑路168号", "上海市", "31.2272", "121.4921"},
            {"人民广场", "上海市黄浦区人民大道", "上海市", "31.2317", "121.4726"},
            {"上海站", "上海市静安区秣陵路303号", "上海市", "31.2495", "121.4554"},
            {"上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.1940", "121.3200"},
            {"复旦大学", "上海市杨浦区邯郸路220号", "上海市", "31.2983", "121.5030"},
            {"上海浦东国际机场", "上海市浦东新区启航路900号", "上海市", "31.1443", "121.8083"},
            {"广州塔", "广州市海珠区阅江西路222号", "广州市", "23.1064", "113.3245"},
            {"广州站", "广州市越秀区环市西路159号", "广州市", "23.1488", "113.2574"},
            {"广州南站", "广州市番禺区石壁街道", "广州市", "22.9887", "113.2693"},
            {"越秀公园", "广州市越秀区解放北路988号", "广州市", "23.1393", "113.2669"},
            {"中山大学", "广州市海珠区新港西路135号", "广州市", "23.0964", "113.2989"},
            {"北京路步行街", "广州市越秀区北京路", "广州市", "23.1248", "113.2690"},
            {"深圳北站", "深圳市龙华区致远中路", "深圳市", "22.6097", "114.0290"},
            {"世界之窗", "深圳市南山区深南大道9037号", "深圳市", "22.5362", "113.9735"},
            {"深圳湾公园", "深圳市南山区滨海大道", "深圳市", "22.5160", "113.9450"},
            {"华强北", "深圳市福田区华强北路", "深圳市", "22.5440", "114.0857"},
            {"深圳宝安国际机场", "深圳市宝安区机场道", "深圳市", "22.6393", "113.8107"},
            {"西湖", "杭州市西湖区龙井路1号", "杭州市", "30.2460", "120.1490"},
            {"灵隐寺", "杭州市西湖区法云弄1号", "杭州市", "30.2408", "120.1011"},
            {"杭州东站", "杭州市上城区天城路1号", "杭州市", "30.2906", "120.2127"},
            {"浙江大学紫金港校区", "杭州市西湖区余杭塘路866号", "杭州市", "30.3079", "120.0860"},
            {"中山陵", "南京市玄武区石象路7号", "南京市", "32.0641", "118.8484"},
            {"夫子庙", "南京市秦淮区贡院街", "南京市", "32.0217", "118.7884"},
            {"玄武湖", "南京市玄武区玄武巷1号", "南京市", "32.0770", "118.7960"},
            {"南京站", "南京市玄武区龙蟠路111号", "南京市", "32.0886", "118.7972"},
            {"南京南站", "南京市雨花台区玉兰路98号", "南京市", "31.9680", "118.7983"},
            {"天府广场", "成都市青羊区人民南路一段", "成都市", "30.6574", "104.0658"},
            {"宽窄巷子", "成都市青羊区长顺上街127号", "成都市", "30.6638", "104.0537"},
            {"春熙路", "成都市锦江区春熙路", "成都市", "30.6553", "104.0810"},
            {"成都大熊猫繁育研究基地", "成都市成华区熊猫大道1375号", "成都市", "30.7330", "104.1460"},
            {"成都东站", "成都市成华区邛崃山路333号", "成都市", "30.6298", "104.1413"},
            {"钟楼", "西安市莲湖区东大街", "西安市", "34.2610", "108.9470"},
            {"大雁塔", "西安市雁塔区雁塔路", "西安市", "34.2185", "108.9640"},
            {"回民街", "西安市莲湖区北院门", "西安市", "34.2640", "108.9430"},
            {"西安北站", "西安市未央区元朔路", "西安市", "34.3770", "108.9390"},
            {"秦始皇帝陵博物院(兵马俑)", "西安市临潼区秦陵北路", "西安市", "34.3853", "109.2785"},
    };

    public static final class Region {
        public final int id;
        public final int parent;
        public final String name;
        /** Offline data size in KB; 0 for a province, whose cities are downloaded one by one. */
        public final int size;
        /** Map (BD-09) centre; null for a region that is not a city. */
        public final LatLng center;

        Region(String[] row) {
            id = Integer.parseInt(row[0]);
            name = row[1];
            parent = Integer.parseInt(row[2]);
            size = row.length > 3 ? Integer.parseInt(row[3]) : 0;
            center = row.length > 4 ? toMap(row[4], row[5]) : null;
        }
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        Place(String[] row) {
            name = row[0];
            address = row[1];
            city = row[2];
            location = toMap(row[3], row[4]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    public static final List<Region> REGION_LIST = new ArrayList<>();
    public static final List<Place> PLACE_LIST = new ArrayList<>();

    static {
        for (String[] row : REGIONS) REGION_LIST.add(new Region(row));
        for (String[] row : PLACES) PLACE_LIST.add(new Place(row));
    }

    private static LatLng toMap(String lat, String lng) {
        return new CoordinateConverter().coord(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                .from(CoordinateConverter.CoordType.GPS).convert();
    }

    /** The city of that name, with or without the trailing 市; null if none. */
    public static Region city(String name) {
        if (name == null) return null;
        String key = stripCity(name.trim());
        for (Region r : REGION_LIST) {
            if (r.center != null && stripCity(r.name).equals(key)) return r;
        }
        return null;
    }

    public static Region nearestCity(LatLng point) {
        Region best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Region r : REGION_LIST) {
            if (r.center == null) continue;
            double d = DistanceUtil.getDistance(point, r.center);
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        return best;
    }

    private static String stripCity(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
