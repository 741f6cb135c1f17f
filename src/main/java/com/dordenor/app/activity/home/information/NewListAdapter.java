/*
 * Supplies rows for a list widget from a caller-owned list of NewGuideST items, each row showing
 * an image, a title and a summary. Counts and items are read straight from that list, so changes
 * to it show up once the adapter is notified. getView inflates a row only when no recycled view is
 * offered, keeps its three child views in a ViewHolder set as the view's tag, then binds the item
 * at the position, loading its image through the shared ImageHelper.
 */
package com.dordenor.app.activity.home.information;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.utils.ImageHelper;

import java.util.List;

/**
 * 
 * 行情 信息适配器
 *
 */
public class NewListAdapter extends BaseAdapter {
	Context context;
	List<NewGuideST> newGuideSTs;
	/**
	 * One holder field serves every getView call; it is overwritten each time and only refers to
	 * the row being bound at that moment.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	ImageHelper imageHelper;//图片帮助类
	public NewListAdapter(Context context,List<NewGuideST> newGuideSTs,ImageHelper imageHelper) {
		super();
		this.context=context;
		this.newGuideSTs=newGuideSTs;
		this.imageHelper=imageHelper;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newGuideSTs.size();
	}

	@Override
	public Object getItem(int position) {
		return newGuideSTs.get(position);
	}

	@Override
	public long getItemId(int position) {
           return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.guide_information_item,null);
	         holder.tittle1=(TextView)convertView.findViewById(R.id.guide_information_item_tittle1);//标题
	         holder.content1=(TextView)convertView.findViewById(R.id.guide_information_item_content1);//内容
	         holder.img1=(ImageView)convertView.findViewById(R.id.guide_information_item_img1);
	         convertView.setTag(holder);
		}else{
			// A recycled row already carries the holder stored as its tag when it was first
			// inflated, so the findViewById lookups are skipped.
			holder=(ViewHolder)convertView.getTag();
		}
		NewGuideST newGuideST=newGuideSTs.get(position);
		imageHelper.loadImg(holder.img1, newGuideST.getImgurl());
		holder.tittle1.setText(newGuideST.getTitle());
		holder.content1.setText(newGuideST.getSummary());
		return convertView;
	}
	
	class ViewHolder{
		ImageView img1;//图片
		TextView  tittle1;//标题
		TextView content1;//内容
	}
	
}
