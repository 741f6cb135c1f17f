/*
 * Describes one photo by id, thumbnail path, full image path and a selection flag; instances are
 * Serializable.
 */
package com.dordenor.app.activity.mysotao.img;

import java.io.Serializable;

/**
 * 照片文件属性
 */
public class ImageItem implements Serializable {
  public String imageId;  //ID
  public String thumbnailPath;  //缩略图路径
  public String imagePath;  //原图片路径
  public boolean isSelected = false;  //是否选中
}
