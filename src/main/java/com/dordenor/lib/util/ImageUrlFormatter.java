/*
 * Builds image URLs by appending a processing suffix with the pixel width, optional corner radius
 * and height, followed by a file extension. The Context overloads convert dp values to pixels
 * first; the overload taking pixel values does the actual building.
 */
package com.dordenor.lib.util;

import android.content.Context;

public class ImageUrlFormatter {
    /**
     * These presets equal what the builder produces for that pixel width with no corner radius or
     * height, before the extension.
     */
    public static String size1280 = "@1e_1280w_1c_0i_1o_1x";
    public static String size640 = "@1e_640w_1c_0i_1o_1x";
    public static String size320 = "@1e_320w_1c_0i_1o_1x";
    public static String size160 = "@1e_160w_1c_0i_1o_1x";
    public static String size80 = "@1e_80w_1c_0i_1o_1x";
    public static String jpg = ".jpg";
    public static String png = ".png";
    public static String webp = ".webp";

    /**
     * 格式化链接, 根据链接是否包含'/app/'， 返回png或者webp链接
     *
     * @param dip     目标图片宽度，使用dp
     */
    public static String format(Context context, String url, int dip) {
        // Height and corner radius are 0 and ext is null, so only the width and a default
        // extension are added.
        return format(context,url,dip,0,0,null);
    }

    public static String format(Context context, String url, int dip,String formate) {
        return format(context,url,dip,0,0,formate);
    }

    /**
     * 格式化链接, 根据链接是否包含'/app/'， 返回png或者webp链接
     *
     * @param width   目标图片宽度，使用dp
     */
    public static String format(Context context, String url,
                                int width, int height) {
       return format(context, url, width, height, 0, null);
    }

    public static String format(Context context, String url,
                                int width, int height, int cornerRadius, String ext) {
        width = ScreenUtil.getPxByDp(width, context);
        height = ScreenUtil.getPxByDp(height, context);
        cornerRadius = ScreenUtil.getPxByDp(cornerRadius, context);
        return format(url, width, height, cornerRadius, ext, false);
    }

    /**
     * 格式化url
     * @param width 真实像素值
     * @param cornerRadius 真实像素值
     */
    public static String format(String url,
                                int width, int height, int cornerRadius, String ext, boolean notCompressIfSmallThanTarget) {
        // Null or blank URLs become an empty string.
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(url);
        // Nothing is appended when width is zero or less, so the URL comes back unchanged even if
        // height, radius or ext are set.
        if (width > 0) {
            builder.append("@1e_");
            builder.append(width);
            builder.append("w_");
            builder.append("1c_0i_1o_1x");
            if(cornerRadius > 0){
                builder.append("_");
                builder.append(cornerRadius);
                builder.append("-2ci");

            }
            if (height > 0) {
                builder.append("_");
                builder.append(height);
                builder.append("h");
            }
            if (notCompressIfSmallThanTarget) {
                builder.append("_1l");
            }
        }
        String lastSuffix;
        if (!StringUtil.isEmpty(ext)) {
            lastSuffix = ext;
        } else {
            // Without an explicit ext, URLs containing "/app/" get .png and all others .webp.
            // Example: "x/app/a.png" at 200 px with radius 8 and height 0 gives
            // "x/app/a.png@1e_200w_1c_0i_1o_1x_8-2ci.png".
            if (url.contains("/app/")) {
                lastSuffix = png;
            } else {
                lastSuffix = webp;
            }
        }
        if (width > 0) {
            builder.append(lastSuffix);
        }
        return builder.toString();
    }
}
