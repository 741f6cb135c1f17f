/*
 * Returns the image address unchanged; the size argument is ignored.
 */
package com.dordenor.stlib.serverinterfaces;

/**
 * Image addresses for a display size (4, 8, 9, 12). The server replacement serves each image at one
 * size, so the address is returned as it is.
 */
public class StImgUrl {

	public static String getActImgUrl(String url, int size) {
		return url;
	}
}
