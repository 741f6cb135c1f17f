package com.dordenor.app.activity.buyhousepackage.entity;

import java.util.ArrayList;
import java.util.List;

/** A red-packet campaign message. */
public class BuyHousePackageST {
	private int type;
	public int getType() {
		return type;
	}
	private String datetime;
	public String getDatetime() {
		return datetime;
	}
	private String desc;
	public String getDesc() {
		return desc;
	}
	private String activetitle;
	public String getActivetitle() {
		return activetitle;
	}
	private String housename;
	public String getHousename() {
		return housename;
	}
	private String price;
	public String getPrice() {
		return price;
	}
	private String attentionid;
	public String getAttentionid() {
		return attentionid;
	}
	private List<redPackage> redpacketslist;
	public List<redPackage> getRedpacketslist() {
		if (redpacketslist == null) {
			redpacketslist = new ArrayList<redPackage>();
		}
		return redpacketslist;
	}

	public static class redPackage {
		private String id;
		public String getId() {
			return id;
		}
		private int type;
		public int getType() {
			return type;
		}
		private boolean status;
		public boolean isStatus() {
			return status;
		}
		private String activetitle;
		public String getActivetitle() {
			return activetitle;
		}
		private String housename;
		public String getHousename() {
			return housename;
		}
		private String price;
		public String getPrice() {
			return price;
		}
	}
}
