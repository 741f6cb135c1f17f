/*
 * Shows recommended user cards, each with an avatar, a name, a bracketed title, a self instruction
 * and the text of the latest message. The numeric userType chooses two things: setUserType picks
 * the badge image beside the avatar, and setUserSignature decides whether the signature line shows
 * text or a flow of tag chips. getView calls setUserSignature after it has set the signature text.
 * As a result, types 2 and 3 may overwrite that text, type 4 hides it, and any other type keeps
 * it.
 */
package com.dordenor.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.model.matter.RecommendCard;
import com.dordenor.app.views.TextViewFixTouch;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

public class RecommendMatterAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<RecommendCard> mList;

	public RecommendMatterAdapter(Context context, List<RecommendCard> baseData) {
		mContext=context;
		this.mList=baseData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still dereference mList.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		Holder mHolder;
		View view=convertView;
		// Only a null convertView triggers inflation; any view passed in is cast from its tag as a
		// Holder.
		if (convertView == null) {
			mHolder=new Holder();
			view=inflater.inflate(R.layout.recommend_list_item, parentView, false);
			mHolder.recommend_pic=(ImageView) view.findViewById(R.id.recommend_pic);
			mHolder.recommend_pic_vip=(ImageView) view.findViewById(R.id.recommend_pic_vip);
			mHolder.flow=(FlowLayout) view.findViewById(R.id.flow);
			mHolder.recommend_name=(TextView) view.findViewById(R.id.recommend_name);
			mHolder.recommend_tag=(TextView) view.findViewById(R.id.recommend_tag);
			mHolder.recommend_signature=(TextView) view.findViewById(R.id.recommend_signature);
			mHolder.recommend_description=(TextViewFixTouch) view.findViewById(R.id.recommend_description);
			mHolder.flow=(FlowLayout) view.findViewById(R.id.flow);
			view.setTag(mHolder);
		}else{
			mHolder=(Holder) view.getTag();
		}
		
		RecommendCard card=mList.get(position);
		mHolder.recommend_name.setText(card.getUserName());
		// A null or empty title clears the tag text, so a reused row drops the previous card's
		// title.
		if(card.getUserTitle() != null && !card.getUserTitle().equals("")){
			mHolder.recommend_tag.setText("("+card.getUserTitle()+")");
		}else{
			mHolder.recommend_tag.setText("");
		}
		mHolder.recommend_signature.setText(card.getSelfInstruction());
		
		// Without a latest message, the description is cleared instead of keeping the old row's
		// text.
		if(card.getLatestMsg() != null){
			mHolder.recommend_description.setText(card.getLatestMsg().getContent());
		}else{
			mHolder.recommend_description.setText("");
		}
		// This call has to come after the signature text is set, because it overwrites or hides
		// that text depending on the type.
		setUserSignature(card, mHolder.recommend_signature, mHolder.flow);
		
		setUserType(mHolder.recommend_pic_vip, card.getUserType());
		// The avatar is requested at 120 by 120.
		ImageLoaderUtil.load(mContext, card.getAvatar(), 120, 120, mHolder.recommend_pic, false);
		return view;
	}
	
	/**
	 * Resets both views first (text visible, flow gone) so that a recycled row starts from the
	 * default layout. Type 2 shows the auth description. Type 3 prefers the self instruction and
	 * falls back to the auth description when it is null. Type 4 hides the text and shows tags.
	 * Other types keep the text the caller set.
	 */
	public void setUserSignature(RecommendCard card, TextView textSignature,
			FlowLayout flowLayout) {
		int userType = card.getUserType();
		List<String> listTag = card.getTags();
		textSignature.setVisibility(View.VISIBLE);
		flowLayout.setVisibility(View.GONE);
		switch (userType) {
		case 2:
			textSignature.setText(card.getAuthDescription());
			break;
		case 3:
			if(card.getSelfInstruction()!=null){
				textSignature.setText(card.getSelfInstruction());
			}else{
			textSignature.setText(card.getAuthDescription());
			}
			break;
		case 4:
			flowLayout.setVisibility(View.VISIBLE);
			textSignature.setVisibility(View.GONE);
			if (listTag != null && listTag.size() > 0) {
				flowLayout.removeAllViews();
				// Each tag becomes a non-clickable CheckBox chip, so the chips are display only;
				// for example, the tags [a, b] produce two chips.
				for (int i = 0; i < listTag.size(); i++) {
					final CheckBox button = (CheckBox) LayoutInflater.from(
							mContext).inflate(R.layout.view_more_button,
							flowLayout, false);
					button.setText(listTag.get(i));
					button.setClickable(false);
					flowLayout.addView(button);
				}

			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only types 2 and 3 show a badge, each with its own drawable; every other value, including
	 * unknown ones, hides the view.
	 */
	private void setUserType(ImageView matterUserType,int type){
		switch (type) {
		case 0:
			matterUserType.setVisibility(View.GONE);
			break;
		case 1:
			matterUserType.setVisibility(View.GONE);
			break;
		case 2:
			matterUserType.setVisibility(View.VISIBLE);
			matterUserType.setImageResource(R.drawable.recommend_big_vip);
			break;
		case 3:
			matterUserType.setVisibility(View.VISIBLE);
			matterUserType.setImageResource(R.drawable.recommend_pic_vip);
			break;
		case 4:
			matterUserType.setVisibility(View.GONE);
			break;
		default:
			matterUserType.setVisibility(View.GONE);
			break;
        }
	}
	/**
	 * Caches a row's child views and is stored as the row tag.
	 */
	public class Holder{
		private ImageView recommend_pic;
		private ImageView recommend_pic_vip;
		private TextView recommend_name;
		private TextView recommend_tag;
		private TextView recommend_signature;
		private TextViewFixTouch recommend_description;
		private FlowLayout flow;
	}

}
