// Stand-in for the map SDK's com.baidu.mapapi.search.core.RouteLine: one planned route; its distance (metres)
// and duration (seconds) are the sums over its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> allStep;

    public RouteLine(RouteNode starting, RouteNode terminal, List<T> allStep) {
        this.starting = starting;
        this.terminal = terminal;
        this.allStep = allStep;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return allStep;
    }

    public int getDistance() {
        int sum = 0;
        for (T step : allStep) sum += step.getDistance();
        return sum;
    }

    public int getDuration() {
        int sum = 0;
        for (T step : allStep) sum += step.getDuration();
        return sum;
    }
}
