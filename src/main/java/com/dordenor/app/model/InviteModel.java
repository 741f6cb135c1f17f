/*
 * Holds invite data for users: one InviteInfo and a list of them, each with a user id, phone
 * number, nickname, the user's own invite code, and the recommender's invite code and the date it
 * was filled in.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class InviteModel implements Serializable
{

	/**
	 * Shares its name with the nested type InviteInfo; Java tells the field and the type apart by
	 * context.
	 */
	private com.dordenor.app.model.InviteModel.InviteInfo InviteInfo;

	public InviteInfo getInviteInfo()
	{
		return InviteInfo;
	}

	public void setInviteInfo(InviteInfo inviteInfo)
	{
		InviteInfo = inviteInfo;
	}

	public List<com.dordenor.app.model.InviteModel.InviteInfo> getInviteList()
	{
		return InviteList;
	}

	public void setInviteList(List<com.dordenor.app.model.InviteModel.InviteInfo> inviteList)
	{
		InviteList = inviteList;
	}

	private List<com.dordenor.app.model.InviteModel.InviteInfo> InviteList;

	/**
	 * Declared as a non-static inner class, so each instance is tied to an enclosing InviteModel
	 * and cannot be created without one; serializing an InviteInfo therefore also serializes that
	 * enclosing InviteModel.
	 */
	public class InviteInfo implements Serializable
	{

		/**
		 * 用户ID
		 */
		private int UserID;

		/**
		 * 手机号码
		 */
		private String CellPhone;

		/**
		 * 昵称
		 */
		private String NickName;

		/**
		 * 用户邀请码
		 */
		private String MyInviteCode;

		/**
		 * 推荐人邀请码
		 */
		private String MyRecommendInviteCode;

		/**
		 * 推荐人邀请码填写日期
		 */

		private String MyRecommendInviteDate;

		public int getUserID()
		{
			return UserID;
		}

		public void setUserID(int userID)
		{
			UserID = userID;
		}

		public String getCellPhone()
		{
			return CellPhone;
		}

		public void setCellPhone(String cellPhone)
		{
			CellPhone = cellPhone;
		}

		public String getNickName()
		{
			return NickName;
		}

		public void setNickName(String nickName)
		{
			NickName = nickName;
		}

		public String getMyInviteCode()
		{
			return MyInviteCode;
		}

		public void setMyInviteCode(String myInviteCode)
		{
			MyInviteCode = myInviteCode;
		}

		public String getMyRecommendInviteCode()
		{
			return MyRecommendInviteCode;
		}

		public void setMyRecommendInviteCode(String myRecommendInviteCode)
		{
			MyRecommendInviteCode = myRecommendInviteCode;
		}

		/**
		 * The fill-in date is kept as text exactly as supplied and is never parsed.
		 */
		public String getMyRecommendInviteDate()
		{
			return MyRecommendInviteDate;
		}

		public void setMyRecommendInviteDate(String myRecommendInviteDate)
		{
			MyRecommendInviteDate = myRecommendInviteDate;
		}

	}

}
