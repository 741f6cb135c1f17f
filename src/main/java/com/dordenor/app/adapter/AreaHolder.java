/*
 * Groups one row's image and text view references so they can be looked up once and reused.
 */
package com.dordenor.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AreaHolder {
	ImageView myIconIm;
	TextView userNameTv;
	TextView opentimeTv;
	TextView priceTv;
	TextView usercommentTv;
	ImageView buildingTv;
	TextView buildingNameTv;
	TextView addressTv;
	TextView feature1Tv;
	TextView feature2Tv;
	TextView userCommentTimeTv;

}
