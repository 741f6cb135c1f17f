/*
 * Plain holder of view references for one list row showing an item, its forwarded content and its
 * comment count; it has no behaviour, and the code that inflates the row fills and reads the
 * public fields.
 */
package com.dordenor.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.views.TextViewFixTouch;

/**
 * 事务ViewHolder
 */
public class BaseViewHolder {

	public TextView repostUserName;  	//转发的用户名称
	public LinearLayout matterRootLayout; 
	//事务内容
	public View matterCommonCellView;   	//事务内容 包含
	public View matterCommonEstateEvaluationCellView; 		//事务内容评价
	public View matterCommonEstateSeekCellView; 		//事务
	public View matterCommonDelegateReceiveCellView; 		
	public View matterCommonFocusCell; 		//事务公共部分
	
	public TextViewFixTouch matterForwardTitle;  	//事务转发、关注文字
	public LinearLayout matterMessContentLayout; 
	//转发内容
	public LinearLayout matterRootMessContentLayout; 
	/**
	 * One entry per image row; its length is set by whoever fills the holder.
	 */
	public LinearLayout[] images;
	public TextView matterCommentCount;  	//事务评论数量
}
