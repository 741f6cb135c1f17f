// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.route.DrivingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    private static final String[] DIRECTIONS = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};

    public static class DrivingStep extends RouteStep {
        DrivingStep(LatLng entrance, LatLng exit) {
            super(entrance, exit, 30 / 3.6); // 30 km/h in town
        }

        /**
         * The text is built here from the leg's bearing, its length and a fixed 30 km/h, not taken
         * from the SDK's route data.
         */
        public String getInstructions() {
            double bearing = Math.toDegrees(Math.atan2((exit.longitude - entrance.longitude)
                    * Math.cos(Math.toRadians(entrance.latitude)), exit.latitude - entrance.latitude));
            String way = distance < 1000 ? distance + "米" : String.format("%.1f公里", distance / 1000.0);
            return "从起点向" + DIRECTIONS[(int) Math.round((bearing + 360) / 45) % 8] + "方向行驶" + way
                    + "，约" + Math.max(1, Math.round(duration / 60.0)) + "分钟，到达终点";
        }
    }
}
