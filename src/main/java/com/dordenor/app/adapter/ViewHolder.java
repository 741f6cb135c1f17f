/*
 * Package-private holder of references to one list row's child views: layout containers, an image,
 * labels and three input fields, with no behaviour of its own.
 */
package com.dordenor.app.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder{
	
	LinearLayout addViewllyt;
	ImageView throughtrainIv;
	TextView titleTv;
	TextView timeTv;
	TextView numberTv;
	TextView feature1Tv;
	TextView feature2Tv;
	TextView feature3Tv;
	TextView submitTv;
	EditText userEt;
	EditText phoneEt;
	EditText sumEt;
	TextView favorableTv;
	TextView baomingTv;
	public LinearLayout baomingLlyt;
	LinearLayout includellyt;
}
