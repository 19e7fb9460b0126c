// Stand-in for the map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: plans routes from the start through
// the waypoints to the end along straight legs, one step per leg, with points every ~100 m, real distances and
// durations from a speed per mode (walk 1.2 m/s, bicycle 4, e-bike 6, car 10). Driving also offers two
// alternatives whose legs bend sideways through a point off each leg's middle. Answers reach the listener on
// the main thread, as the SDK's do.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.utils.DistanceUtil;
import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult();
        result.routeLines = plan(option.from, new ArrayList<>(), option.to, 1.2, 1);
        OnGetRoutePlanResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        BikingRouteResult result = new BikingRouteResult();
        result.routeLines = plan(option.from, new ArrayList<>(), option.to, option.ridingType == 1 ? 6 : 4, 1);
        OnGetRoutePlanResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetBikingRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        result.routeLines = plan(option.from, option.passBy, option.to, 10, 3);
        OnGetRoutePlanResultListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetDrivingRouteResult(result));
        return true;
    }

    /** Route k bends each leg by k/10 of its length, to the left for odd k and to the right for even k. */
    private static List<RouteLine<RouteStep>> plan(PlanNode from, List<PlanNode> via, PlanNode to, double speed, int count) {
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(from.getLocation());
        for (PlanNode n : via) nodes.add(n.getLocation());
        nodes.add(to.getLocation());
        List<RouteLine<RouteStep>> routes = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            double bend = (k % 2 == 1 ? 0.1 : -0.1) * k;
            List<RouteStep> steps = new ArrayList<>();
            for (int i = 0; i + 1 < nodes.size(); i++) {
                LatLng a = nodes.get(i), b = nodes.get(i + 1);
                double cos = Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
                LatLng mid = new LatLng((a.latitude + b.latitude) / 2 + bend * (b.longitude - a.longitude) * cos,
                        (a.longitude + b.longitude) / 2 - bend * (b.latitude - a.latitude) / cos);
                List<LatLng> points = new ArrayList<>();
                points.add(a);
                addLine(points, a, mid);
                addLine(points, mid, b);
                double distance = 0;
                for (int j = 1; j < points.size(); j++) distance += DistanceUtil.getDistance(points.get(j - 1), points.get(j));
                steps.add(new RouteStep(points, (int) Math.round(distance), (int) Math.round(distance / speed)));
            }
            routes.add(new RouteLine<>(new RouteNode(from.getLocation()), new RouteNode(to.getLocation()), steps));
        }
        return routes;
    }

    /** Appends the points after a, up to and including b, about 100 m apart. */
    private static void addLine(List<LatLng> points, LatLng a, LatLng b) {
        int n = Math.max(1, (int) Math.ceil(DistanceUtil.getDistance(a, b) / 100));
        for (int i = 1; i <= n; i++) {
            points.add(new LatLng(a.latitude + (b.latitude - a.latitude) * i / n,
                    a.longitude + (b.longitude - a.longitude) * i / n));
        }
    }
}
