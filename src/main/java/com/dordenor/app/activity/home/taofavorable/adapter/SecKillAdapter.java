/*
 * Binds a list of SecKill records to seckill_item rows showing an image, a title, the current
 * price and a struck-through old price. Prices above 10000 are shown in units of 万 and others as
 * China-locale currency followed by "元". A countdown view appears only when the item's remaining
 * time is not zero. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.dordenor.app.activity.home.taofavorable.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.SecKill;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.views.CountDownTimerView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * <p> 
 * <b>Title</b>:SecKillAdapter.java
 * </p>
 * <p> 
 * <b>Description</b>:秒杀Adapter
 * </p>
 */
public class SecKillAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference and must not be null; getCount returns its size.
	 */
	private List<SecKill> secKills;
	private ImageHelper imageHelper;
	private boolean SETTIME=true;
	private Drawable defaultDrawable;
	public SecKillAdapter(Context context,List<SecKill> secKills,ImageHelper imageHelper)
	{
		this.context=context;
		this.secKills=secKills;
		this.imageHelper=imageHelper;
		this.inflater=LayoutInflater.from(context);
		// Placeholder shown while each row's image loads.
		this.defaultDrawable=context.getResources().getDrawable(R.drawable.default_image2);
	}
	@Override
	public int getCount()
	{
		return secKills.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder=null;
		// New rows are inflated and set up once; recycled rows reuse the holder stored in their
		// tag.
		if(convertView==null)
		{
			viewHolder =new ViewHolder();
			convertView=inflater.inflate(R.layout.seckill_item, null);
			viewHolder.titleTv=(TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.seckillCdtv=(CountDownTimerView) convertView.findViewById(R.id.cdtv_seckill);
			viewHolder.showIv=(ImageView) convertView.findViewById(R.id.iv_show);
			viewHolder.developersTv=(TextView) convertView.findViewById(R.id.tv_developers);
			viewHolder.currentpriceTv=(TextView) convertView.findViewById(R.id.tv_currentprice);
			viewHolder.oldpriceTv=(TextView) convertView.findViewById(R.id.tv_oldprice);
			// The strike-through flag is set only at inflation, because it stays on the paint when
			// the row is recycled.
			viewHolder.oldpriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		SecKill secKill=secKills.get(position);
		imageHelper.loadImg(viewHolder.showIv, secKill.getImgurl(),defaultDrawable);
		viewHolder.developersTv.setText(secKill.getTitle());
		
		// The check is strictly greater, so a price of exactly 10000 takes the currency branch.
		// Example: 25000 becomes 25000/10000 = 2.5, passed to StringUtil.round, with "万" appended.
		if(secKill.getCurrentprice()>10000)
		{
			double price=secKill.getCurrentprice();
			viewHolder.currentpriceTv.setText(StringUtil.round(price/10000)+"万");
		}else
		{
			viewHolder.currentpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(secKill.getCurrentprice())+"元");
		}
		// The old price uses the same 10000 threshold. Dividing by 10000.0 keeps the fraction
		// whatever numeric type the getter returns.
		if(secKill.getOldprice()>10000)
		{
			String price=StringUtil.round(secKill.getOldprice()/10000.0);
			viewHolder.oldpriceTv.setText(price+"万");
		}else
		{
			viewHolder.oldpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(secKill.getOldprice())+"元");
		}
		//判断秒杀倒计时，是否结束
		if(secKill.getSurplustime()!=0)
		{
			viewHolder.titleTv.setText(secKill.getBuildingname()+"  秒杀倒计时");
			viewHolder.seckillCdtv.setVisibility(View.VISIBLE);
			// Starts the countdown from the item's remaining time, with null as the second
			// argument.
			viewHolder.seckillCdtv.setTimer(secKill.getSurplustime(), null);
		}else
		{
			viewHolder.titleTv.setText(secKill.getBuildingname()+"秒杀进行中...");
			viewHolder.seckillCdtv.setVisibility(View.GONE);
		}
		viewHolder.seconds=60;
		return convertView;
	}
	
	/**
	 * Caches one row's child views.
	 */
	class ViewHolder
	{
		TextView titleTv;
		CountDownTimerView seckillCdtv;
		ImageView showIv;
		TextView developersTv;
		TextView currentpriceTv;
		TextView oldpriceTv;
		int hour;
		int min;
		int seconds;
	}
}
