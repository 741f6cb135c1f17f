/*
 * Hosts a three-tab deals screen: a radio group picks the coupon, group-buy or flash-sale list, an
 * underline indicator tracks the chosen tab, and one FavorableFragment at a time fills the
 * container. initData reads the "hid" and "htype" extras and shows the coupon list first.
 * setListener swaps fragments on each tab change. Every fragment gets the same hid, htype and
 * ImageHelper. onResume and onPause send paired page-start and page-end events to the analytics
 * library.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.view.indicator.UnderlineIndicator;
import com.umeng.analytics.MobclickAgent;

/**
 * <p> 
 * <b>Title</b>: TaoFavorableActivity.java
 * </p>
 * <p> 
 * <b>Description</b>: 优惠列表
 * </p>
 */
@SuppressLint("NewApi")
public class TaoFavorableActivity extends BaseActivity2
{
	/**
	 * Tab selector whose checked button decides which list fragment is shown.
	 */
	private RadioGroup favorableRg;
	/**
	 * Indicator set to three pages; its current item follows the tab: 0 coupon, 1 group buy, 2
	 * flash sale.
	 */
	private UnderlineIndicator favorableUi;
	private EditText edtvSearch;
	/**
	 * Each fragment is kept once built, so going back to a tab reuses its instance instead of
	 * making a new one.
	 */
	public FavorableFragment couponFragment;
	public FavorableFragment secKillFragment;
	public FavorableFragment groupbuyFragment;
	/**
	 * Reassigned before every swap, because a FragmentTransaction can be committed only once.
	 */
	private FragmentTransaction transaction;
	private ImageHelper imageHelper;
	/**
	 * Falls back to 1 when the starting intent has no "htype" extra.
	 */
	private int htype=1;
	/**
	 * Null when the intent has no "hid" extra; it is passed on unchanged to every fragment.
	 */
	private String hid;
	/**
	 * 布局
	 */
	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_tao_favorable);
		ListFragment listFragment=new ListFragment();
	}
	/**
	 * 初始化控件
	 */
	@Override
	protected void findAllViewById()
	{
		favorableRg =(RadioGroup) findViewById(R.id.rg_favorable);
		favorableUi =(UnderlineIndicator) findViewById(R.id.ui_favorable);
		edtvSearch =(EditText) findViewById(R.id.edtv_search);
	}
	/**
	 * 初始化数据
	 */
	@Override
	protected void initData()
	{
		titleTv.setText("淘优惠");
		try
		{
			// One image loader is shared by all three fragments.
			imageHelper=new ImageHelper(context);
			//设置UI
			favorableUi.setPageCount(3);                            //设置条目数量
			favorableUi.setCurrentItem(0);	
			Intent intent=getIntent();
			hid=intent.getStringExtra("hid");
			// Both extras must be read before any fragment is built, since they are fixed in its
			// constructor.
			htype=intent.getIntExtra("htype", 1);
			System.out.println("htype"+htype);
			//初次启动显示的Fragment  
			transaction = getFragmentManager().beginTransaction();  
			// The first argument selects the list: 3 here, 1 for group buy, 2 for flash sale.
			if(couponFragment == null)
			{
				couponFragment=new FavorableFragment(3,  hid,htype, imageHelper);
			}
			// add rather than replace, since the container is still empty at this point; if
			// anything in the try block throws, the trace is printed and no list is shown.
			transaction.add(R.id.flyt_favorable, couponFragment, "coupons");
			transaction.commit();  
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 为控件绑定监听器
	 */
	@Override
	protected void setListener()
	{
			// On each tab check, records an analytics event, moves the indicator, and replaces the
			// container's content with that tab's fragment.
			favorableRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					// Checked ids outside the three tabs fall through without changing anything.
					switch(checkedId)
					{
						case R.id.rb_coupon:
							MobclickAgent.onEvent(context,"favorable_youhuijuan");
							favorableUi.setCurrentItem(0);
							transaction = getFragmentManager().beginTransaction();  
							//如果couponFragment没有被实例化
							if(couponFragment == null)
							{
								couponFragment=new FavorableFragment(3, hid,htype, imageHelper);
							}
							// replace removes whatever fragment is in the container, including the
							// one added in initData.
							transaction.replace(R.id.flyt_favorable, couponFragment, "coupons");
							transaction.commit();  
							break;
						case R.id.rb_groupbuy:
							MobclickAgent.onEvent(context,"favorable_tuangou");
							favorableUi.setCurrentItem(1);
							transaction = getFragmentManager().beginTransaction();  
							//如果groupbuyFragment没有被实例化
							if(groupbuyFragment == null)
							{
								groupbuyFragment=new FavorableFragment(1, hid,htype, imageHelper);
							}
							transaction.replace(R.id.flyt_favorable, groupbuyFragment, "groupbuy");
							transaction.commit();  
							break;
						case R.id.rb_seckill:
							MobclickAgent.onEvent(context,"favorable_miaosha");
							favorableUi.setCurrentItem(2);
							transaction = getFragmentManager().beginTransaction();  
							//如果secKillFragment没有被实例化
							if(secKillFragment == null)
							{
								secKillFragment=new FavorableFragment(2,  hid,htype, imageHelper);
							}
							transaction.replace(R.id.flyt_favorable, secKillFragment, "secKill");
							transaction.commit();  
							break;
					}
				}
			});
	}
	/**
	 * 处理业务逻辑
	 */
	@Override
	protected void processLogic()
	{
		
	}
	/**
	 *  事件回调
	 */
	@Override
	protected void onClick(int v)
	{
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		//【友盟统计】统计淘优惠首页浏览量
		MobclickAgent.onPageEnd("淘优惠首页");
		// Ends the page view started in onResume, so the two calls stay paired.
		MobclickAgent.onPause(context);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//【友盟统计】统计淘优惠首页浏览量
		MobclickAgent.onPageStart("淘优惠首页");
		MobclickAgent.onResume(context);
	}
}
