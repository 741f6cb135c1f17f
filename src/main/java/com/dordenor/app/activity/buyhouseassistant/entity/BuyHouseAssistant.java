package com.dordenor.app.activity.buyhouseassistant.entity;

import com.dordenor.app.activity.findhouse.entity.HouseListST;

import java.util.ArrayList;
import java.util.List;

/** The buy-house assistant feed: advisers to pick from and the messages. */
public class BuyHouseAssistant {
	private int count;
	public int getCount() {
		return count;
	}
	private boolean isshow;
	public boolean getIsshow() {
		return isshow;
	}
	private List<Myadviser> myadviser;
	public List<Myadviser> getMyadviser() {
		if (myadviser == null) {
			myadviser = new ArrayList<Myadviser>();
		}
		return myadviser;
	}
	private List<BuyHose> list;
	public List<BuyHose> getList() {
		if (list == null) {
			list = new ArrayList<BuyHose>();
		}
		return list;
	}

	public static class Myadviser {
		private int id;
		public int getId() {
			return id;
		}
		private String name;
		public String getName() {
			return name;
		}
		private String avatar;
		public String getAvatar() {
			return avatar;
		}
	}

	public static class House {
		private String houseid;
		public String getHouseid() {
			return houseid;
		}
		private int htype;
		public int getHtype() {
			return htype;
		}
		private String pic;
		public String getPic() {
			return pic;
		}
		private String housename;
		public String getHousename() {
			return housename;
		}
		private String area;
		public String getArea() {
			return area;
		}
		private String price;
		public String getPrice() {
			return price;
		}
		private String features;
		public String getFeatures() {
			return features;
		}
	}

	public static class BuyHose {
		private int type;
		public int getType() {
			return type;
		}
		private String datetime;
		public String getDatetime() {
			return datetime;
		}
		private String name;
		public String getName() {
			return name;
		}
		private String avatar;
		public String getAvatar() {
			return avatar;
		}
		private String pic;
		public String getPic() {
			return pic;
		}
		private List<HouseListST> houselist;
		public List<HouseListST> getHouselist() {
			if (houselist == null) {
				houselist = new ArrayList<HouseListST>();
			}
			return houselist;
		}
		private String housename;
		public String getHousename() {
			return housename;
		}
		private String price;
		public String getPrice() {
			return price;
		}
		private String area;
		public String getArea() {
			return area;
		}
		private int htype;
		public int getHtype() {
			return htype;
		}
		private String houseid;
		public String getHouseid() {
			return houseid;
		}
		private String features;
		public String getFeatures() {
			return features;
		}
		private String dynamic;
		public String getDynamic() {
			return dynamic;
		}
		private String favourable;
		public String getFavourable() {
			return favourable;
		}
		private String lastopening;
		public String getLastopening() {
			return lastopening;
		}
		private String leaveamessagecontent;
		public String getLeaveamessagecontent() {
			return leaveamessagecontent;
		}
		private List<ConsultationST.QunMessageList> chainmessagelist;
		public List<ConsultationST.QunMessageList> getChainmessagelist() {
			if (chainmessagelist == null) {
				chainmessagelist = new ArrayList<ConsultationST.QunMessageList>();
			}
			return chainmessagelist;
		}
		private String message;
		public String getMessage() {
			return message;
		}
		private String title;
		public String getTitle() {
			return title;
		}
		private String newid;
		public String getNewid() {
			return newid;
		}
		private String imgUrl;
		public String getImgUrl() {
			return imgUrl;
		}
		private String content;
		public String getContent() {
			return content;
		}
	}
}
