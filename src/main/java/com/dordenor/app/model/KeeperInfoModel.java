/*
 * Holds one response of the buying-manager interface: an analyser profile, two lists of grouped
 * service modules, and a consultant model. For each of the analyser and consultant roles it also
 * keeps a request count, a description text and a new-message count. Every field is plain storage
 * behind one getter and setter pair with no checks, so each starts at null or 0 until it is set.
 * The nested Analyser class carries the analyser's profile; it is a non-static inner class, so
 * each instance is bound to an enclosing KeeperInfoModel.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * @category 购房管家【接口返回实体】
 */
public class KeeperInfoModel implements Serializable
{
	/**
	 * The field shares its name with the nested Analyser type, and Java tells them apart by
	 * context, so the setter's assignment writes this field; renaming either one changes what the
	 * other lines refer to.
	 */
	private Analyser Analyser;
	/**
	 * The two module lists have separate types: GroupedServiceModule is singular and
	 * GroupedESFServiceModules is plural. The accessor names follow the field names, not the
	 * types.
	 */
	private List<GroupedServiceModule> GroupedServiceModules;
	private List<GroupedESFServiceModules> GroupedESFServiceModules;
	/**
	 * 分析师请求个数
	 */
	private int AnalyserCount;
	/**
	 * 分析师描述
	 */
	private String AnalyserDescription;
	/**
	 * 分析师新消息个数
	 */
	private int AnalyserNewMessageCount;
	/**
	 * 顾问请求个数
	 */
	private int ConsultantCount;
	/**
	 * 顾问描述
	 */
	private String ConsultantDescription;
	/**
	 * 顾问新消息个数
	 */
	private int ConsultantNewMessageCount;
	private ConsultantModel Consultant;

	public int getAnalyserNewMessageCount()
	{
		return AnalyserNewMessageCount;
	}

	public void setAnalyserNewMessageCount(int analyserNewMessageCount)
	{
		AnalyserNewMessageCount = analyserNewMessageCount;
	}

	public Analyser getAnalyser()
	{
		return Analyser;
	}

	/**
	 * The reference is stored as given with no copy, so later changes to the passed object show
	 * through getAnalyser, and passing null clears the field.
	 */
	public void setAnalyser(Analyser analyser)
	{
		Analyser = analyser;
	}

	public List<GroupedServiceModule> getGroupedServiceModules()
	{
		return GroupedServiceModules;
	}

	/**
	 * The list is stored by reference and may be null; unlike MapArea.getBuildings, this getter
	 * does not create an empty list.
	 */
	public void setGroupedServiceModules(List<GroupedServiceModule> groupedServiceModules)
	{
		GroupedServiceModules = groupedServiceModules;
	}

	public List<GroupedESFServiceModules> getGroupedESFServiceModules()
	{
		return GroupedESFServiceModules;
	}

	public void setGroupedESFServiceModules(List<GroupedESFServiceModules> groupedESFServiceModules)
	{
		GroupedESFServiceModules = groupedESFServiceModules;
	}

	public int getAnalyserCount()
	{
		return AnalyserCount;
	}

	public void setAnalyserCount(int analyserCount)
	{
		AnalyserCount = analyserCount;
	}

	public String getAnalyserDescription()
	{
		return AnalyserDescription;
	}

	public void setAnalyserDescription(String analyserDescription)
	{
		AnalyserDescription = analyserDescription;
	}

	public int getConsultantCount()
	{
		return ConsultantCount;
	}

	public void setConsultantCount(int consultantCount)
	{
		ConsultantCount = consultantCount;
	}

	public String getConsultantDescription()
	{
		return ConsultantDescription;
	}

	public void setConsultantDescription(String consultantDescription)
	{
		ConsultantDescription = consultantDescription;
	}

	public int getConsultantNewMessageCount()
	{
		return ConsultantNewMessageCount;
	}

	public void setConsultantNewMessageCount(int consultantNewMessageCount)
	{
		ConsultantNewMessageCount = consultantNewMessageCount;
	}

	public ConsultantModel getConsultant()
	{
		return Consultant;
	}

	public void setConsultant(ConsultantModel consultant)
	{
		Consultant = consultant;
	}

	/**
	 * This is an inner class, not a static one, so creating an instance outside KeeperInfoModel
	 * needs an outer instance, as in keeper.new Analyser().
	 */
	public class Analyser implements Serializable
	{
		/**
		 * The lower-camel fields and the capitalised AvatarsUrlPath and SalesPhoneNumber all go
		 * through ordinary getX/setX accessors, so their bean property names take the same shape
		 * despite the differing field case.
		 */
		private int userID;
		private int analyserID;
		private String analyserDisplayName;
		private String avatarsImageName;
		/**
		 * 城市Code
		 */
		private int siteCode;
		/**
		 * 门店号
		 */
		private String salesBranchNumber;
		/**
		 * 头像图
		 */
		private String AvatarsUrlPath;
		/**
		 * 分析师电话
		 */
		private String SalesPhoneNumber;

		public int getUserID()
		{
			return userID;
		}

		public void setUserID(int userID)
		{
			this.userID = userID;
		}

		public int getAnalyserID()
		{
			return analyserID;
		}

		public void setAnalyserID(int analyserID)
		{
			this.analyserID = analyserID;
		}

		public String getAnalyserDisplayName()
		{
			return analyserDisplayName;
		}

		public void setAnalyserDisplayName(String analyserDisplayName)
		{
			this.analyserDisplayName = analyserDisplayName;
		}

		public String getAvatarsImageName()
		{
			return avatarsImageName;
		}

		public void setAvatarsImageName(String avatarsImageName)
		{
			this.avatarsImageName = avatarsImageName;
		}

		public int getSiteCode()
		{
			return siteCode;
		}

		public void setSiteCode(int siteCode)
		{
			this.siteCode = siteCode;
		}

		public String getSalesBranchNumber()
		{
			return salesBranchNumber;
		}

		public void setSalesBranchNumber(String salesBranchNumber)
		{
			this.salesBranchNumber = salesBranchNumber;
		}

		public String getAvatarsUrlPath()
		{
			return AvatarsUrlPath;
		}

		public void setAvatarsUrlPath(String avatarsUrlPath)
		{
			AvatarsUrlPath = avatarsUrlPath;
		}

		public String getSalesPhoneNumber()
		{
			return SalesPhoneNumber;
		}

		public void setSalesPhoneNumber(String salesPhoneNumber)
		{
			SalesPhoneNumber = salesPhoneNumber;
		}
	}
}
