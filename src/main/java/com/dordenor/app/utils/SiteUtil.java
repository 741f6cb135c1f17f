/*
 * Holds the site code as a static string, set to "1" when the class loads.
 */
package com.dordenor.app.utils;

/**站点分类*/
public class SiteUtil {

	public static String SITE_CODE = "1";

}
