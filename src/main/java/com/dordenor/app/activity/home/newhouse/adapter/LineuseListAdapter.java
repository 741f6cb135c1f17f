/*
 * Binds Lineuser entries into list rows with an avatar, a nickname and two buttons: one places a
 * phone call after a confirmation dialog, the other opens an IM chat with that person. Rows are
 * recycled through the ViewHolder kept in each row's tag. Both click listeners are replaced on
 * every bind so they act on the entry now shown.
 */
package com.dordenor.app.activity.home.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.imclient.activity.im.STChatActivity;

import java.util.List;

public class LineuseListAdapter extends BaseAdapter{

	/**
	 * Held by reference, not copied, so getCount and getView always see the caller's current list.
	 */
	private List<Lineuser> lineuses;
	private ImageHelper imageHelper;
	private LayoutInflater inflater;
	private Context context;
	
	public LineuseListAdapter(Context context, List<Lineuser> lineuses, ImageHelper imageHelper){
		this.context = context;
		this.lineuses = lineuses;
		this.imageHelper = imageHelper;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return lineuses.size();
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
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lineuse_list_item, null);
			holder.headerIv = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_lineusename);
			holder.callBtn1 = (Button) convertView.findViewById(R.id.btn_call1);
			holder.callBtn2 = (Button) convertView.findViewById(R.id.btn_call2);
			convertView.setTag(holder);
		}
		
		final Lineuser lineuse = lineuses.get(position);
			
		imageHelper.loadImg(holder.headerIv, lineuse.getHeadimg());
		holder.nameTv.setText(lineuse.getNickname());
		// Set again on every bind because a recycled button would otherwise keep the listener of
		// its earlier entry; the captured final lineuse ties the click to this row.
		holder.callBtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String phoneNum = lineuse.getTel();
				// With a null or empty number no dialog opens and a short toast is shown instead.
				if (!TextUtils.isEmpty(phoneNum)) {
					DialogHelper.showVerifyDialog(context, "是否电话呼叫？", null, null, new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							// ACTION_CALL dials at once and needs the CALL_PHONE permission; for
							// number 12345 the data URI is tel:12345.
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + phoneNum));
							context.startActivity(intent);
							super.onConfirm();
						}
					});
					
				} else {
					Toast.makeText(context, "此置业顾问未留电话", Toast.LENGTH_SHORT).show();
				}
			}
		});
		holder.callBtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns early when the login check returns false, so no chat screen opens then.
				if (!PublicHelper.isUserLoginedAndToLogin(context)) {
					return;
				}
				// The chat id is the username plus a fixed domain suffix, lower-cased as a whole,
				// so Agent01 becomes agent01 followed by the suffix.
				String to = lineuse.getUsername()+"@im.househub.example";
				Intent intent = new Intent(context, STChatActivity.class);
				intent.putExtra("to", to.toLowerCase());
				intent.putExtra("nickname", lineuse.getNickname());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView headerIv;
		TextView nameTv;
		Button callBtn1, callBtn2;
	}

}
