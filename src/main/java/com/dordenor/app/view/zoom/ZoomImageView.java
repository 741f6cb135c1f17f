/*
 * Passes its one constructor through to PhotoView, which supplies the zoom handling.
 */
package com.dordenor.app.view.zoom;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

/**
 * 可双指缩放、双击放大的图片。
 */
public class ZoomImageView extends PhotoView {

	public ZoomImageView(Context context) {
		super(context);
	}
}
