/*
 * Loads images into an ImageView through one of two libraries. Most overloads fill in defaults,
 * build Universal Image Loader display options, and end in the overload that takes options.
 * Overloads that take a width or height first pass the url through ImageUrlFormatter. The
 * five-argument overload that takes both width and height uses Glide instead. The Universal Image
 * Loader singleton must be initialised before any call that reaches it.
 */
package com.dordenor.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dordenor.lib.R;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.dordenor.lib.util.ScreenUtil;

public class ImageLoaderUtil {
	
	/**
	 * 加载图片到ImageView
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public static void load(Context context, String url, ImageView imageView){
		load(context, url, imageView, R.drawable.default_image,null);
	}
	
	/**
	 * 加载图片到ImageView，使用传入的显示参数
	 * @param context
	 * @param url
	 * @param imageView
	 * @param listener 图片下载监听器，可为null
	 * @param options 显示参数
	 */
	public static void load(Context context, String url, ImageView imageView,
			ImageLoadingListener listener, DisplayImageOptions options){
		
		// Passing false means the loader does not measure the view's actual size; it sizes the
		// decode from the view's layout parameters or defaults instead.
		ImageViewAware imageViewAware = new ImageViewAware(imageView, false);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// A null url becomes an empty string, which the loader treats as an empty uri, so the
		// options' empty-uri image is shown.
		imageLoader.displayImage(url==null?"":url, imageViewAware, options, listener);
	}
	
	/**
	 * 加载图片到ImageView
	 * @param context
	 * @param url
	 * @param imageView
	 * @param loadingRes 加载中占位图
	 * @param listener 图片下载监听器，可为null
	 * @param isFade 是否需要渐显效果
	 */
	public static void load(Context context, String url, ImageView imageView, int loadingRes,
			ImageLoadingListener listener, boolean isFade){
		
		// EXACTLY decodes the bitmap down to the target size. RGB_565 uses 2 bytes per pixel
		// instead of 4, which halves memory. The loading, failure and empty-uri states all show
		// the same resource.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
														.imageScaleType(ImageScaleType.EXACTLY)
														.bitmapConfig(Bitmap.Config.RGB_565)
														.cacheInMemory(true)
														.cacheOnDisk(true)
														.showImageOnLoading(loadingRes)
														.showImageOnFail(loadingRes)
														.showImageForEmptyUri(loadingRes);
		
		if(isFade){
			// Each image fades in over 300 ms once it is decoded; without this it appears at once.
			builder.displayer(new FadeInBitmapDisplayer(300));
		}
		
		DisplayImageOptions options = builder.build();
		load(context, url, imageView, listener, options);
	}
	
	public static void load(Context context, String url, ImageView imageView, int loadingRes, ImageLoadingListener listener){
		// This shorter form always turns the fade on.
		load(context, url, imageView, loadingRes, listener, true);
	}
	
	public static void load(Context context, String url, ImageView imageView, int loadingRes){
		load(context, url, imageView, loadingRes, null);
	}
	
	/**
	 * 按指定宽度格式化地址后加载图片到ImageView
	 * @param context
	 * @param url
	 * @param widthInDp
	 * @param imageView
	 */
	public static void load(Context context, String url, int widthInDp, ImageView imageView){
		
		// The default placeholder is used for the loading, failure and empty states.
		load(context, url, widthInDp, imageView, R.drawable.default_image);
	}
	
	public static void load(Context context, String url, int widthInDp,ImageView imageView, int loadingRes){
		
		// The original url is replaced by one formatted for the given width in dp, and the load
		// then uses the fading options.
		url=ImageUrlFormatter.format(context, url, widthInDp);

		load(context, url, imageView, loadingRes, null);
	}
	
	public static void load(Context context, String url, int widthInDp, ImageView imageView, int loadingRes, boolean isTransformation){

		// The height is passed as 0, so only the width goes into formatting.
		load(context, url, widthInDp, 0, imageView, loadingRes, isTransformation);
	}
	
	public static void load(Context context, String url, int widthInDp,  int heightInDp, ImageView imageView, int loadingRes, boolean isTransformation){
		// When true, the image is shown with a fade plus rounded corners whose radius is 2 dp
		// converted to pixels. resetViewBeforeLoading clears the previous image so a reused view
		// does not show stale content. When false, the url is formatted through the six-argument
		// form and loaded without any fade.
		if (isTransformation) {
			
			ImageViewAware imageViewAware = new ImageViewAware(imageView, false);
			url = ImageUrlFormatter.format(context, url, widthInDp, heightInDp);
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new FadeInRoundedBitmapDisplayer(300, 
							ScreenUtil.getPxByDp(2, context))).imageScaleType(ImageScaleType.EXACTLY)
					.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisk(true).showImageOnLoading(loadingRes).showImageOnFail(loadingRes)
					.showImageForEmptyUri(loadingRes).build();
			url = (url == null ? "" : url);
			imageLoader.displayImage(url, imageViewAware, options, null);
		}else {
			url = ImageUrlFormatter.format(context, url, widthInDp, heightInDp, 0, null);
			
			load(context, url, imageView, loadingRes, null, false);
		}
	}
	
	public static void load(Context context, String url, int widthInDp,  int heightInDp, ImageView imageView, boolean isTransformation){
		load(context, url, widthInDp, heightInDp, imageView, R.drawable.default_image, isTransformation);
	}
	
	public static void load(Context context, String url, int widthInDp, ImageView imageView, boolean isTransformation){
		load(context, url, widthInDp, imageView, R.drawable.default_image, isTransformation);
	}
	
	/**
	 * 按指定宽高格式化地址后用Glide加载图片到ImageView
	 * @param mContext
	 * @param url
	 * @param widthInDp
	 * @param heightInDp
	 * @param imageView
	 */
	public static void load(Context mContext, String url, int widthInDp,  int heightInDp, ImageView imageView){
		url = ImageUrlFormatter.format(mContext, url, widthInDp, heightInDp);
		
		// Glide ties the request to the context's lifecycle. It shows a 20% size thumbnail first,
		// then the centre-cropped full image, with the default image as placeholder and on error.
		Glide.with(mContext)
		     .load(url)
		     .centerCrop()
		     .thumbnail(0.2f)
		     .placeholder(R.drawable.default_image)
		     .error(R.drawable.default_image)
		     .into(imageView);
	}
}
