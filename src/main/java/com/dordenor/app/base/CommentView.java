/*
 * Plain holder of view references for one comment row, covering avatar, name, time, content, level
 * and phone, which the code building the row fills and reads directly.
 */
package com.dordenor.app.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.dordenor.app.views.TextViewFixTouch;

/**
 * 评论布局
 */
public class CommentView {

	public ImageView matterCommentHead; 	//头像 
	public TextView matterCommentName;  	//名字
	public TextView matterCommentV;	
	public TextView matterCommentTime; 		//时间
	public EmojiconTextView matterDetailsContent; 		//回复内容
	public ImageView ivMatterCommentLevel;  //用户等级
	public ImageView commentMessageIv;  //右上角的评论图标
	public TextViewFixTouch matterDetailsContent1;  //回复内容
	public TextView matterCommentPhone;  //电话
}
