/*
 * Binds a comment entity onto a CommentView row, choosing one of two layouts by comment type. It
 * also wires clicks that open a user's home page, a topic page or the reply composer.
 * bindCommentView picks which content text view to show and sets the time text. It sets the badge
 * through setUserType and the head and name listeners through setOnClick, then fills name, title
 * and avatar for both layouts. Content text goes through SpanStringUtils, whose user-name and
 * topic callbacks route to personalHomeOnClick and matterTopicOnClick. The instance itself has no
 * fields, so each row's listeners capture only their own entity and context.
 */
package com.dordenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordenor.app.R;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.PersonalHomeActivity;
import com.dordenor.app.base.CommentView;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * Singleton that fills a CommentView row from a comment entity. Each row's click handlers open
 * pages from the context that was passed when that row was bound.
 */
public class CommentDataUtil {

	private static CommentDataUtil mCommentDataUtil;
	/**
	 * bindCommentView tests commentType only against this value; any other value, not just
	 * COMMENT_TYPE_HAVE_REPLY, gets the reply layout.
	 */
	public static int COMMENT_TYPE_NO_REPLY = 1;  //评论没有回复信息
	public static int COMMENT_TYPE_HAVE_REPLY = 2;//评论有回复信息
	/**
	 * Passed to startActivityForResult when the reply composer opens, so the hosting activity can
	 * match the result.
	 */
	public static final int REQUEST_CODE_REPLY = 0x1001;

	/**
	 * Created on first call; all callers share the one instance.
	 */
	public static CommentDataUtil getInstance(){
		if (mCommentDataUtil==null){
			mCommentDataUtil = new CommentDataUtil();
		}
		return mCommentDataUtil;
		
	}

	private CommentDataUtil() {

	}


	/**
	 * The no-reply layout uses matterDetailsContent1 and the short date, hides the badge for
	 * anonymous users and honours isEnableHome on head and name clicks. The other layout uses
	 * matterDetailsContent, the long date and a reply icon, and always enables head and name
	 * clicks. mainMsg is needed only by the reply icon. getWBUser is read in both branches, so
	 * entity must carry a user even when anonymous.
	 */
	public void bindCommentView(CommentView commentview,final ItemListEntity entity,int commentType,
			final ItemListEntity mainMsg,final Context context){
				
		if(commentType==COMMENT_TYPE_NO_REPLY){
			commentview.matterCommentPhone.setVisibility(View.GONE);
			commentview.commentMessageIv.setVisibility(View.GONE);
			commentview.matterDetailsContent.setVisibility(View.GONE);
			commentview.matterDetailsContent1.setVisibility(View.VISIBLE);
			commentview.matterCommentTime.setText(entity.getInDateDesc());
			String originalId = entity.getOriginalMsgID();
			String liveID = entity.getLiveID();
			// A comment tied to an original message or a live id is cut to one line with a
			// trailing ellipsis; otherwise the line settings are not touched here.
			if (originalId!=null || liveID!=null){
				commentview.matterDetailsContent1.setLines(1);
				commentview.matterDetailsContent1.setEllipsize(TextUtils.TruncateAt.END);
			}
			if(entity.isAnonymous()){
				commentview.ivMatterCommentLevel.setVisibility(View.GONE);
			}else{
				setUserType(commentview.ivMatterCommentLevel, entity.getWBUser().getUserType());

			}
			
			// Here clicks depend on the user's isEnableHome flag; when it is false, setOnClick
			// clears any listener left from an earlier binding of the same view.
			setOnClick(commentview.matterCommentHead, entity.getWBUser().getUserName(),entity.getWBUser().isEnableHome());
			setOnClick(commentview.matterCommentName, entity.getWBUser().getUserName(),entity.getWBUser().isEnableHome());
			//处理段落跟话题点击事件
			commentview.matterDetailsContent1.setText(SpanStringUtils.getSpannableStr(context, commentview.matterDetailsContent1, entity.getContent(),
					new SpanStringUtils.ClickableListener() {

						@Override
						public void onClick(String str) {
							//传入参数：用户名
							personalHomeOnClick(context, str);
						}

						@Override
						public void onTopicClick(String str) {
							//传入参数：话题名
							matterTopicOnClick(context, str);
						}
					}));

		}else{
			commentview.matterDetailsContent1.setVisibility(View.GONE);
			commentview.matterDetailsContent.setVisibility(View.VISIBLE);
			commentview.matterCommentPhone.setVisibility(View.GONE);
			commentview.commentMessageIv.setVisibility(View.VISIBLE);
			commentview.matterCommentTime.setText(entity.getLongInDateDesc());

			commentview.commentMessageIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到话题发布页面
					if (mainMsg!=null){
						Intent intent = new Intent(context, IssueMatterActivity.class);
						// The extras carry the main message, the comment being replied to and a
						// reply flag. The pre-text is "@" plus the user name and a space, so name
						// "abc" gives "@abc ", and a missing user or empty name gives "@ ".
						intent.putExtra("PARAM_ISSUE_TYPE", 22);
						intent.putExtra("PARAM_COMMENT_MSG",mainMsg);
						intent.putExtra("PARAM_COMMENT_REPLY_MSG",entity);
						intent.putExtra("PARAM_COMMENT_IS_REPLY",true);

						String userName = "";
						if (entity.getWBUser()!=null){
							if (!StringUtil.isEmpty(entity.getWBUser().getUserName())){
								userName = entity.getWBUser().getUserName();
							}
						}
						intent.putExtra("PARAM_PRE_TEXT","@" +userName +" ");
						((Activity)context).startActivityForResult(intent,REQUEST_CODE_REPLY);
					}

				}
			});


			setUserType(commentview.ivMatterCommentLevel, entity.getWBUser().getUserType());

			
			// In this layout head and name are always clickable, whatever isEnableHome says.
			setOnClick(commentview.matterCommentHead, entity.getWBUser().getUserName(),true);
			setOnClick(commentview.matterCommentName, entity.getWBUser().getUserName(),true);
			//处理段落跟话题点击事件
			commentview.matterDetailsContent.setText(SpanStringUtils.getSpannableStr(context, commentview.matterDetailsContent, entity.getContent(),
					new SpanStringUtils.ClickableListener() {

						@Override
						public void onClick(String str) {
							//传入参数：用户名
							personalHomeOnClick(context, str);

						}

						@Override
						public void onTopicClick(String str) {
							//传入参数：话题名
							matterTopicOnClick(context, str);
						}
					}));
		}
		

		// These steps run for both layouts; the avatar loads at 40 by 40 with default_header as
		// the fallback image.
		commentview.matterCommentName.setText(entity.getWBUser().getUserName());
		commentview.matterCommentV.setText(entity.getWBUser().getUserTitle());
		
		ImageLoaderUtil.load(context, entity.getWBUser().getAvatar(), 40, 40, commentview.matterCommentHead, R.drawable.default_header, true);
	}

	
	
	 /**
	  * Maps userType to a badge: 2, 3 and 4 show the orange, pink or estate icon; 0, 1 and any
	  * other value hide the view. Visibility is set in every case, so a view rebound for another
	  * user never keeps an earlier badge.
	  */
	 private static void setUserType(ImageView matterUserType,int userType){
 		 switch(userType){
 		 case 0:
 			 matterUserType.setVisibility(View.GONE);
 			 break;
 		 case 1:
 			matterUserType.setVisibility(View.GONE);
 			 break;
 		 case 2:
 			 matterUserType.setVisibility(View.VISIBLE);
 			 matterUserType.setImageResource(R.drawable.matter_orange_approve_icon);
 			 break;
 		 case 3:
 			 matterUserType.setVisibility(View.VISIBLE);
 			 matterUserType.setImageResource(R.drawable.matter_pink_approve_icon);
 			 break;
 		 case 4:
 			 matterUserType.setVisibility(View.VISIBLE);
 			 matterUserType.setImageResource(R.drawable.matter_estate_approve_icon);
 			 break;
 		default :
 			matterUserType.setVisibility(View.GONE);
		 }
	 }
	
	/**
	 * When enabled, a click opens that user's home page using the clicked view's own context, not
	 * the context passed to bindCommentView. The name is captured when the row is bound.
	 */
	private void setOnClick(View view,final String name,boolean isEnableHome){
		if (isEnableHome){
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					personalHomeOnClick(v.getContext(), name);
				}
			});
		}else {
			view.setOnClickListener(null);
		}
		
	}

	/**
	 * 个人主页点击事件
	 * 传入参数：用户名
	 */
	private void personalHomeOnClick(Context context, String str) {
		// Reached from head and name clicks and from user-name spans in the content text.
		Intent intent = new Intent(context, PersonalHomeActivity.class);
		intent.putExtra("PARAM_USER_NAME",str);
		context.startActivity(intent);
	}
	
	/**
	 * 话题明点击事件
	 * 传入参数：话题名
	 */
	private void matterTopicOnClick(Context context, String content) {
		// Topic spans in the content text end here, with the topic string as the only extra.
		Intent intent = new Intent(context, MatterTopicActivity.class);
		intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,content);
		context.startActivity(intent);
	}
}
