/*
 * Shows a swipeable photo album grouped into categories, passed in as a parcelable list of Picture
 * under the "pictures" extra. initData flattens every category's image URLs, in category order,
 * into one list that backs the pager, and adds one tappable label per category to a row,
 * highlighting the first. Tapping a label jumps the pager to the first image of that category, and
 * swiping updates a "current/total" counter and re-highlights the label of the category that holds
 * the shown page. Both directions depend on the flat list keeping category order, so a category
 * starts at the sum of the sizes of those before it.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.adapter.PreviewPageAdapter2;
import com.dordenor.app.activity.home.newhouse.entity.Picture;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.view.indicator.UnderlineIndicator;
import com.dordenor.lib.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AlbumActivity extends BaseActivity3 {

	private PhotoViewPager viewPager;
	private PreviewPageAdapter2 adapter;
	private TextView indexTv;
	private LinearLayout albumRg;
	private UnderlineIndicator albumUi1,albumUi2;
	private List<Picture> pictures;
	private List<String> images;
	private ImageHelper imageHelper;
	private int imagesCount=0;
	
	public static final long INTERVAL=1000;
	private static long lastClickTime = System.currentTimeMillis();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_album);
	}
	  public boolean filter() {
	        long time = System.currentTimeMillis();
	        return time - lastClickTime <= INTERVAL;
	    }
	@Override
	protected void findAllViewById() {
		viewPager=(PhotoViewPager)findViewById(R.id.zvp_album);
		indexTv=(TextView)findViewById(R.id.tv_numberindex);
		albumRg=(LinearLayout)findViewById(R.id.rg_album);
		albumUi1=(UnderlineIndicator)findViewById(R.id.ui_album1);
		albumUi2=(UnderlineIndicator)findViewById(R.id.ui_album2);
	}

	@Override
	protected void initData() {
		imageHelper=new ImageHelper(context);
		pictures=new ArrayList<Picture>();
		images=new ArrayList<String>();
		// This local list shadows the field; its items are copied into the field, which stays a
		// non-null list even when the extra is missing or empty.
		List<Picture> pictures = getIntent().getParcelableArrayListExtra("pictures");
		if(!StringUtil.isEmptyList(pictures)){
			this.pictures.addAll(pictures);
		}
		
		// The adapter is given the images list itself, so filling that list below and calling
		// notifyDataSetChanged is enough to update the pager.
		adapter=new PreviewPageAdapter2(context,images,imageHelper);
		viewPager.setAdapter(adapter);
		
		
		if(!StringUtil.isEmptyList(this.pictures)){
			images.clear();
			
			for(int i=0;i<this.pictures.size();i++){
				Picture picture=this.pictures.get(i);
				imagesCount+=picture.getImgurl().size();
				images.addAll(picture.getImgurl());
				TextView rb=createTextViewButton(picture.getTname());
				// The Picture tag is what checkRadioButton reads to match a label to a typeid.
				rb.setTag(picture);
				if(i==0){
					rb.setTextColor(Color.parseColor("#D33D3D"));
				}
				rb.setOnClickListener(clickListener(picture));
				
				albumRg.addView(rb);
			}
			adapter.notifyDataSetChanged();
			
			indexTv.setText("1/"+imagesCount);
		}
		
	}
	private View.OnClickListener clickListener(final Picture picture){
		View.OnClickListener clickListen=new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// typeid is parsed as a one-based category position: the loop sums the sizes of
				// the first checkedId categories and then takes the last one back off, so sizes
				// 3,2,4 with typeid 3 give 3, 5, 9, then 9-4=5, the first image of the third
				// category.
				int checkedId=Integer.valueOf(picture.getTypeid());
				
					if(picture.getImgurl().size()>0){
						int pos=0; 
						for(int i=0;i<checkedId;i++){
							pos+=pictures.get(i).getImgurl().size();
							if(i+1==checkedId){
								pos-=pictures.get(i).getImgurl().size();
							}
						}
						viewPager.setCurrentItem(pos, false);
					}else {
						ToastUtil.TextToast(context,"该分类没有图片");
						// An empty category leaves the pager where it is and only moves the
						// highlight to the tapped label.
						checkRadioButton(picture.getTypeid());
					}
				
			}
		};
		
		return clickListen;
	}

	@Override
	protected void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}

			@Override
			public void onPageSelected(int pos) {
				indexTv.setText((pos+1)+"/"+imagesCount);
				try {
					// Turns the zero-based page into a one-based count and subtracts category
					// sizes until it drops to zero or below; with sizes 3,2,4 and page 4, i goes
					// 5, 2, 0, so the second category is highlighted.
					int i=pos+1;
					 for(Picture picture:pictures){
						 i-=picture.getImgurl().size();
						if(i<=0){
							checkRadioButton(picture.getTypeid());
							return;
						}
					 }
				} catch (Exception e) {
			
				}
				
			}});
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {

	}
	
	
	private TextView createTextViewButton(String text){
		TextView rButton=(TextView)getLayoutInflater().inflate(R.layout.radiobutton_album, null);
		rButton.setText(text);
		return rButton;
		
	}
	
	/**
	 * Paints red every label whose tagged Picture has a typeid equal to i and paints all others
	 * white, so labels sharing a typeid are highlighted together.
	 */
	private void checkRadioButton(String i){
		int count=albumRg.getChildCount();
		if(count>0){
			
			for(int j=0;j<count;j++){
				TextView button=(TextView)albumRg.getChildAt(j);
				Picture tag=(Picture)button.getTag();
				if(tag.getTypeid().equals(i)){
					button.setTextColor(Color.parseColor("#D33D3D"));
				}else {
					button.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}
			
		}
	}

}
