/*
 * Holds one page of agent red-packet applications: a ListInfoModel for the listing and a list of
 * RedBagModel items. Each item adds an application id, two separate status codes, a status text, a
 * request date and an audit note to what it inherits from RedBagBase. RedBagModel is a non-static
 * inner class, so each instance needs an enclosing MyRedBagModel.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**经纪人红包【申请列表】
 *
 */
public class MyRedBagModel implements Serializable
{
	private ListInfoModel listInfo;
	private List<RedBagModel> itemList;

	public List<RedBagModel> getItemList()
	{
		return itemList;
	}

	public void setItemList(List<RedBagModel> itemList)
	{
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo()
	{
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo)
	{
		this.listInfo = listInfo;
	}

	public class RedBagModel extends RedBagBase implements Serializable
	{
		/**
		 * 申请ID
		 */
		private int requestID;
		/**
		 * 红包状态<br>
		 * 1：已抢未领 ；2：已领；3：已取消；
		 */
		private int applyStatus;
		/**
		 * 审核状态<br>
		 * 1：待经纪人确认 ；2：同意；3：不同意；4：待后台审核；5：审核通过；6：未通过
		 */
		private int auditStatus;
		/**
		 * 获取状态中文描述
		 */
		private String redBagStatus;
		/**
		 * 申请时间
		 */
		private String requestDate;
		/**
		 * 审核不通过说明
		 */
		private String auditMemo;

		public int getRequestID() {
			return requestID;
		}

		public void setRequestID(int requestID) {
			this.requestID = requestID;
		}

		public String getRedBagStatus()
		{
			return redBagStatus;
		}

		public void setRedBagStatus(String redBagStatus)
		{
			this.redBagStatus = redBagStatus;
		}

		public String getRequestDate()
		{
			return requestDate;
		}

		public void setRequestDate(String requestDate)
		{
			this.requestDate = requestDate;
		}

		/**
		 * Both applyStatus and auditStatus are raw ints held as given; neither is checked against
		 * its listed codes, and redBagStatus is not derived from them.
		 */
		public int getApplyStatus()
		{
			return applyStatus;
		}

		public void setApplyStatus(int applyStatus)
		{
			this.applyStatus = applyStatus;
		}

		public String getAuditMemo()
		{
			return auditMemo;
		}

		public void setAuditMemo(String auditMemo)
		{
			this.auditMemo = auditMemo;
		}

		public int getAuditStatus()
		{
			return auditStatus;
		}

		public void setAuditStatus(int auditStatus)
		{
			this.auditStatus = auditStatus;
		}

	}
}
