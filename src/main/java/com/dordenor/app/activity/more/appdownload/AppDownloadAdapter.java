/*
 * List adapter for the download screen. Each row shows an item's icon, name, version, size and
 * download count, plus a button whose label compares the listed version with the one installed on
 * the device. The apps list belongs to the activity and is only read here, by position. Rows reuse
 * inflated views through the ViewHolder stored as the view tag. The button hands the item's url,
 * size and name to DownLoadAppHelper.
 */
package com.dordenor.app.activity.more.appdownload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.utils.DownLoadAppHelper;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;

import java.util.List;

public class AppDownloadAdapter extends BaseAdapter {

	private List<DordenorApp> apps;
	private LayoutInflater inflater;
	private ImageHelper imageHelper;
	/**
	 * A single helper instance serves the buttons of every row.
	 */
	private DownLoadAppHelper downLoadAppHelper;
	private Context context;

	public AppDownloadAdapter(Context context, List<DordenorApp> apps,
			ImageHelper imageHelper) {
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
		this.imageHelper = imageHelper;
		downLoadAppHelper = new DownLoadAppHelper();
	}

	@Override
	public int getCount() {
		return apps.size();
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
		// A new row is inflated and its child views are looked up once. Recycled rows take the
		// holder from the tag, so the binding below must set every field each time.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_download_list, null);
			holder.appicoIv = (ImageView) convertView
					.findViewById(R.id.iv_appico);
			holder.appnameTv = (TextView) convertView
					.findViewById(R.id.tv_appname);
			holder.appversionTv = (TextView) convertView
					.findViewById(R.id.tv_appversion);
			holder.appsizeTv = (TextView) convertView
					.findViewById(R.id.tv_appsize);
			holder.appnumTv = (TextView) convertView
					.findViewById(R.id.tv_appnumber);
			holder.installBtn = (Button) convertView
					.findViewById(R.id.btn_appinstall);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DordenorApp dordenorApp = apps.get(position);
		imageHelper.loadImg(holder.appicoIv, dordenorApp.getAppico(),
				context.getResources().getDrawable(R.drawable.default_header));
		holder.appnameTv.setText(dordenorApp.getName());
		holder.appversionTv.setText(dordenorApp.getVersion());
		// The size is divided by 1024.0 and followed by M; for example, 2048 becomes toTwoDec(2.0)
		// plus M.
		holder.appsizeTv.setText(StringUtil.toTwoDec(dordenorApp.getSize() / 1024.0)
				+ "M");
		holder.appnumTv.setText(dordenorApp.getNumber() + "次下载");
		String versionName = "";
		try {
			// Looks up the item's package on this device. A missing package throws, which leaves
			// versionName empty.
			versionName = context.getPackageManager().getPackageInfo(
					dordenorApp.getPackagename(), PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An empty version means the app is not installed, so the button offers install. An exact
		// match with the listed version offers reinstall. Any other installed version offers an
		// upgrade, such as installed 1.0 against listed 1.1.
		if (TextUtils.isEmpty(versionName)) {
			holder.installBtn.setText("现在安装");
		} else if (versionName.equals(dordenorApp.getVersion())) {
			holder.installBtn.setText("重新安装");
		} else {
			holder.installBtn.setText("现在升级");
		}
		// The listener is replaced on every bind, so a recycled button always acts on the item now
		// at this position.
		holder.installBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downLoadAppHelper.downloadApp(context, dordenorApp.getUrl(),
						dordenorApp.getSize(), dordenorApp.getName(), 200);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView appicoIv;
		TextView appnameTv;
		TextView appversionTv;
		TextView appsizeTv;
		TextView appnumTv;
		Button installBtn;
	}

}
