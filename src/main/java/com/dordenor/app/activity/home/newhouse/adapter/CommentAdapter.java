/*
 * Feeds a list with one row per Comment2 entry, showing the poster's photo, name, formatted
 * publish time and comment text. The list given to the constructor is kept by reference and read
 * on every getCount and getView call, so a caller that changes it must then ask the adapter to
 * refresh. Rows are recycled through a ViewHolder stored as the view's tag, and each getView call
 * rebinds all four fields rather than relying on what an old row showed.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Comment2;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment2> comment2s;
	private ImageHelper imageHelper;
	private Drawable defaultDrawable;

	public CommentAdapter(Context context, List<Comment2> comment2s,
			ImageHelper imageHelper) {
		this.context = context;
		this.comment2s = comment2s;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
		// Resolved once here and reused as the placeholder for every photo load, instead of being
		// looked up again for each row.
		defaultDrawable = context.getResources().getDrawable(R.drawable.default_header);
	}

	@Override
	public int getCount() {
		return comment2s.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means the list has no recycled row to offer, so the layout is
		// inflated and its child views are looked up once and cached in the tag; later reuse skips
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);
			viewHolder.commentheaderIv = (ImageView) convertView
					.findViewById(R.id.iv_commentheader);
			viewHolder.commentnameTv = (TextView) convertView
					.findViewById(R.id.tv_commentname);
			viewHolder.commenttimeTv = (TextView) convertView
					.findViewById(R.id.tv_commenttime);
			viewHolder.commentcontentTv = (TextView) convertView
					.findViewById(R.id.tv_commentcontent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Comment2 comment2 = comment2s.get(position);
		// Every field is set on each bind, so a recycled row never keeps the previous comment's
		// photo, name or text.
		imageHelper.loadImg(viewHolder.commentheaderIv,
				comment2.getUserphoto(), defaultDrawable);
		viewHolder.commentnameTv.setText(comment2.getUsername());
		// The raw publish time is passed through StringUtil.messaegeTime before display rather
		// than shown as stored.
		viewHolder.commenttimeTv.setText(StringUtil.messaegeTime(comment2
				.getPublishtime()));
		viewHolder.commentcontentTv.setText(comment2.getContent());

		return convertView;
	}

	class ViewHolder {
		private ImageView commentheaderIv;
		private TextView commentnameTv;
		private TextView commenttimeTv;
		private TextView commentcontentTv;
	}
}
