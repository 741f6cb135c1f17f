/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent, with a
 * position label and a back control. onCreate copies the URL array into imgurl, and the inner
 * adapter serves one inflated item view per URL. The selection listener keeps currentpage and the
 * label in step with the image on screen.
 */
package com.dordenor.app.utils.img;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.utils.ImageHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageDetailActivity extends Activity{
	private Gallery gallery;
	private TextView image_detail_gallery_text;
	private ArrayList<String> imgurl;
	/**
	 * One-based index of the image shown; it stays 0 until the first selection or inflated item
	 * sets it.
	 */
	private int currentpage;
	private RelativeLayout back;
	private ImageView testimg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		gallery=(Gallery) findViewById(R.id.image_detail_gallery);
		image_detail_gallery_text=(TextView) findViewById(R.id.image_detail_gallery_text);
		back=(RelativeLayout) findViewById(R.id.image_detail_gallery_back);
		testimg=(ImageView) findViewById(R.id.testimg);
		imgurl=new ArrayList<String>();
		// The image URLs come as half B's image viewers take them: a String[] in "image_urls".
		imgurl.addAll(Arrays.asList(getIntent().getStringArrayExtra("image_urls")));
		// The label reads "image N of M". Before any selection it shows N as 0; for example, 5
		// URLs give "第0张/共5页".
		image_detail_gallery_text.setText("第"+currentpage+"张/共"+imgurl.size()+"页");
		gallery.setAdapter(new ImageAdapter (getApplicationContext()));
		// The counter follows the image shown: the first one when the gallery is laid out, then each one flung to.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Gallery positions are zero-based, so selecting position 2 of 5 shows "第3张/共5页".
				currentpage=position+1;
				image_detail_gallery_text.setText("第"+currentpage+"张/共"+imgurl.size()+"页");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	/**
	 * Lists imgurl by index: each item and id is just its position, so the count follows imgurl's
	 * size.
	 */
	public class ImageAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater inflater;
		/**
		 * One holder field is reassigned on every getView call, so it only refers to the row being
		 * built in that call.
		 */
		private Holder holder;
		private ImageHelper imageHelper;
		
		public ImageAdapter(Context context) {
			super();
			this.context = context;
			inflater=LayoutInflater.from(context);
			imageHelper=new ImageHelper(context);
		}

		@Override
		public int getCount() {
			return imgurl.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated and its holder is stored as the tag, so a later reuse skips
			// findViewById.
			if(convertView==null){
				holder=new Holder();
				convertView=inflater.inflate(R.layout.image_details_gallery_item, null);
				holder.image_detail_gallery_img=(ImageView) convertView.findViewById(R.id.image_detail_gallery_img);
				currentpage=position+1;
				convertView.setTag(holder);
			}else{
				// A recycled view already carries its holder from the branch above.
				holder=(Holder) convertView.getTag();
			}
			
			
			// The image loader fetches the row's own image off the main thread; a failed load shows
			// the default image.
			imageHelper.loadImg(holder.image_detail_gallery_img, imgurl.get(position));
			
			return convertView;
		}
		
		class Holder{
			ImageView image_detail_gallery_img;
		}


	}
}
