/*
 * Text content with images given two ways: as plain strings in Imgs and as ImgsWithSize entries.
 * The two lists are set on their own, so nothing here keeps them matched in length or order.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class NormalMsgEntity implements Serializable {

	private String Content;
	private List<String> Imgs;
	private List<ImgsWithSizeEntity> ImgsWithSize ;
	public void setImgs(List<String> Imgs) {
		this.Imgs = Imgs;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public String getContent() {
		return Content;
	}

	public List<ImgsWithSizeEntity> getImgsWithSize() {
		return ImgsWithSize;
	}

	public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
		ImgsWithSize = imgsWithSize;
	}

}
