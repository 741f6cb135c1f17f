/*
 * Shows a checkable list of Attention items, each with a title and a round image, and records
 * which positions the user has ticked. Two public maps keyed by list position hold that state: one
 * maps positions to whether they are checked, and the other holds only the checked items, so a
 * caller can read the chosen items straight from it.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.Attention;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.views.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterInterestsSelectAdapter extends BaseAdapter {
	
	private List<Attention> mAList;
	private LayoutInflater inflater;
	private Context mContext;
	public Map<Integer,Attention> mMapFollowUser=new HashMap<Integer,Attention>();
	public Map<Integer,Boolean> mMapSelectFollowUser=new HashMap<Integer,Boolean>();
	
	public MatterInterestsSelectAdapter(Context context,List<Attention> alist){
		mAList=alist;
		mContext=context;
		inflater=LayoutInflater.from(context);
		// Every position starts unchecked. The list is read only here, so a position without an
		// entry is treated as unchecked by getView, because Boolean.TRUE.equals(null) is false.
		for(int i=0;i<mAList.size();i++){
			mMapSelectFollowUser.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mAList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_interests_select_item, null);
			holder.cb_interests_select = (CheckBox) convertView.findViewById(R.id.cb_interests_select);
			holder.tv_interests_title = (TextView) convertView.findViewById(R.id.tv_interests_title);
			holder.civ_image = (CircleImageView) convertView.findViewById(R.id.civ_image);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final Attention item = mAList.get(position);
		// The listener is cleared before setChecked so that restoring a recycled checkbox's state
		// does not fire the previous row's listener and write to that row's position in the maps.
		holder.cb_interests_select.setOnCheckedChangeListener(null);
		holder.cb_interests_select.setChecked(Boolean.TRUE.equals(mMapSelectFollowUser.get(position)));
		holder.cb_interests_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Checking adds the item to mMapFollowUser and unchecking removes it, so that
					// map's keys always match the positions marked true.
					mMapSelectFollowUser.put(position, true);
					mMapFollowUser.put(position, item);
				}else{
					mMapFollowUser.remove(position);
					mMapSelectFollowUser.put(position, false);
				}
				
			}
		});
		holder.tv_interests_title.setText(mAList.get(position).getName());
		ImageLoaderUtil.load(mContext, mAList.get(position).getImgurl(), 60, holder.civ_image, R.drawable.default_image);
		return convertView;
	}
	
	class ViewHolder{
		CheckBox cb_interests_select;
		TextView tv_interests_title;
		CircleImageView civ_image;
	}

}
