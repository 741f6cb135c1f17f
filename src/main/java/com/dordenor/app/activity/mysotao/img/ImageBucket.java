/*
 * Groups one photo album's name, its photo count and its list of photos.
 */
package com.dordenor.app.activity.mysotao.img;

import java.util.List;

/**
 * 相册图片内容
 */
public class ImageBucket {
  public int count = 0;  //相册中照片数量
  public String bucketName;  //相册名称
  public List<ImageItem> imageList;  //照片数组
}
