/*
 * Binds the user's comments to rows showing the comment time and text. When a comment refers to a
 * house, the row also shows that house's picture, name, address, opening day, average price and up
 * to two features. In that same branch a logged-in user's nickname is filled in, and the avatar is
 * downloaded in the background and set on the row when it arrives. Rows without a house get their
 * house fields emptied so a recycled view shows nothing from an earlier row. House pictures go
 * through the ImageHelper passed to the constructor.
 */
package com.dordenor.app.activity.mysotao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MyComentST;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;
import java.util.regex.Pattern;

public class MyCommentsAdapter extends BaseAdapter {

	private List<MyComentST> myComentList;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;

	private Context context;

	public MyCommentsAdapter(Context context, List<MyComentST> myComentList,ImageHelper imageHelper) {
		this.context = context;
		this.myComentList = myComentList;
		inflater = LayoutInflater.from(context);
		this.imageHelper=imageHelper;
	}

	@Override
	public int getCount() {
		return myComentList.size();
	}

	@Override
	public Object getItem(int position) {
		return myComentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaHolder areaHolder;
		if (convertView == null) {
			areaHolder = new AreaHolder();
			convertView = inflater.inflate(R.layout.my_comments_and_house, null);
			areaHolder.userNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
			areaHolder.userCommentTimeTv = (TextView) convertView.findViewById(R.id.tv_user_comment_time);
			areaHolder.usercommentTv = (TextView) convertView.findViewById(R.id.tv_user_comment_jkj);
			areaHolder.myIconIm = (ImageView) convertView.findViewById(R.id.im_my_Icon);
			areaHolder.buildingTv = (ImageView) convertView.findViewById(R.id.iv_building);
			areaHolder.buildingNameTv = (TextView) convertView.findViewById(R.id.tv_buildingname);
			areaHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
			areaHolder.opentimeTv = (TextView) convertView.findViewById(R.id.tv_opentime); 
			areaHolder.feature1Tv= (TextView) convertView.findViewById(R.id.tv_feature1);
			areaHolder.feature2Tv= (TextView) convertView.findViewById(R.id.tv_feature2);
			areaHolder.priceTv= (TextView) convertView.findViewById(R.id.tv_price);
			
			convertView.setTag(areaHolder);
			
			
		}else{
			areaHolder = (AreaHolder) convertView.getTag();
		}
		MyComentST myComent = myComentList.get(position);
		areaHolder.userCommentTimeTv.setText(myComent.getPublishtime());
		areaHolder.usercommentTv.setText(myComent.getContent());
		// House fields are written only when the comment has a house. For comments without one
		// they are cleared.
		if (myComent.getHouse()!=null) {
			
		
		imageHelper.loadImg(areaHolder.buildingTv, myComent.getHouse().getImgurl());
		areaHolder.buildingNameTv.setText(myComent.getHouse().getName());
		areaHolder.addressTv.setText(myComent.getHouse().getAddress());
		areaHolder.opentimeTv.setText(StringUtil.getTimeDay(myComent.getHouse().getOpeningtime()));
		
		myComent.getHouse().getYesmarket();
		// An average price of 0 shows 待定 (to be decided); any other value is shown per square
		// metre, e.g. 12000 becomes 12000元/㎡.
		int price = myComent.getHouse().getAverageprice();
		if (price!=0) {
			areaHolder.priceTv.setText(price+"元/㎡");
			
		}else {
			areaHolder.priceTv.setText("待定");
			
		}
		//按逗号拆分特色
		String pattern = ",";
	    Pattern pat = Pattern.compile(pattern);
	    // A null features string hides both feature views.
	    if (myComent.getHouse().getFeatures()==null) {
		
			if (0==0) {
				areaHolder.feature1Tv.setVisibility(View.GONE);
				areaHolder.feature2Tv.setVisibility(View.GONE);
				
			}
		}else {
			// Both views are made visible again because a recycled row may have had them hidden.
			areaHolder.feature1Tv.setVisibility(View.VISIBLE);
			areaHolder.feature2Tv.setVisibility(View.VISIBLE);
			
		    // Splitting on commas keeps at most the first two parts. "a,b,c" gives three parts and
		    // shows a and b, while "a" gives one part and blanks the second view. Pattern.split
		    // drops trailing empty parts, so "a," also yields one part.
		    String[] rs = pat.split(myComent.getHouse().getFeatures());
		    if (rs.length==1) {
		    	areaHolder.feature1Tv.setText(rs[0]);
		    	areaHolder.feature2Tv.setText("");
			}else if (rs.length>1) {
				areaHolder.feature1Tv.setText(rs[0]);
				areaHolder.feature2Tv.setText(rs[1]);
			}
		}
	   
	    
		// This block sits inside the house check, so name and avatar are written only for comments
		// that have a house. The nickname and head image URL are read from the "user_info"
		// preferences with "" as the default.
		if (PublicHelper.isUserLogined()) {//设置昵称和头像
		
		String mNickname = (String) SpfHelper.getParam(context, "user_info", "nickname", "");
		String mHeadurl = (String) SpfHelper.getParam(context, "user_info", "headimg", "");
		
		// An empty stored nickname falls back to the application's user name.
		if(TextUtils.isEmpty(mNickname)) {
			mNickname = DordenorApplication.getInstance().getUsername();
		}
		areaHolder.userNameTv.setText(mNickname);
		// An empty URL starts no download. Otherwise the fetch runs in doInBackground off the UI
		// thread, and only onPostExecute touches the view, on the UI thread. A null bitmap leaves
		// the current image unchanged.
		if (!TextUtils.isEmpty(mHeadurl)) {
		new AsyncTask<String, Integer, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = ImageDownloadUtil.getImgByUrl(params[0]);
				return bitmap;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					areaHolder.myIconIm.setImageBitmap(result);
				}
				super.onPostExecute(result);
			}
		}.execute(mHeadurl);
		}
		}
		} else {
			// setImageDrawable(null) removes the house picture the recycled view last showed.
			areaHolder.buildingTv.setImageDrawable(null);
			areaHolder.buildingNameTv.setText("");
			areaHolder.addressTv.setText("");
			areaHolder.opentimeTv.setText("");
			areaHolder.priceTv.setText("");
			areaHolder.feature1Tv.setVisibility(View.GONE);
			areaHolder.feature2Tv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the view tag; buildingTv holds the house picture despite its
	 * name.
	 */
	class AreaHolder{
		TextView userNameTv,userCommentTimeTv,
		usercommentTv,buildingNameTv,addressTv,opentimeTv,
		feature1Tv,feature2Tv,priceTv;
		ImageView myIconIm;
		ImageView buildingTv;
	}
	
	

	
	

}
