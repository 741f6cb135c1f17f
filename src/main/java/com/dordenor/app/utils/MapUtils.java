package com.dordenor.app.utils;

import com.baidu.mapapi.model.LatLng;

public class MapUtils {
	/**
	 * π × 3000 / 180, used to scale coordinates inside the small sine and cosine corrections.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	/**
	 * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
	 * 即 百度 转 谷歌、高德
	 * @param bd_lat 纬度
	 * @param bd_lon 经度
	 */
	public static LatLng Convert_BD09_To_GCJ02(double bd_lat, double bd_lon) {
		// Removes the BD-09 offsets (0.0065 from longitude, 0.006 from latitude), then corrects
		// radius and angle. LatLng takes latitude first.
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new LatLng(gg_lat, gg_lng);
	}
}
