package com.dordenor.app.activity.findhouse.entity;

import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST;
import com.dordenor.app.activity.buyhousepackage.entity.BuyHousePackageST;

import java.util.ArrayList;
import java.util.List;

/** One entry of the butler/find-house timeline; type says which fields are filled. */
public class FindHouseMaseegeST {
	private int type;
	public int getType() {
		return type;
	}
	private String datetime;
	public String getDatetime() {
		return datetime;
	}
	private String tags;
	public String getTags() {
		return tags;
	}
	private String otherneeds;
	public String getOtherneeds() {
		return otherneeds;
	}
	private String name;
	public String getName() {
		return name;
	}
	private String avatar;
	public String getAvatar() {
		return avatar;
	}
	private String explain;
	public String getExplain() {
		return explain;
	}
	private String reportid;
	public String getReportid() {
		return reportid;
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
	private List<HouseListST> findhousecollection;
	public List<HouseListST> getFindhousecollection() {
		if (findhousecollection == null) {
			findhousecollection = new ArrayList<HouseListST>();
		}
		return findhousecollection;
	}
	private String attentionid;
	public String getAttentionid() {
		return attentionid;
	}
	private List<BuyHousePackageST.redPackage> redpacketslist;
	public List<BuyHousePackageST.redPackage> getRedpacketslist() {
		if (redpacketslist == null) {
			redpacketslist = new ArrayList<BuyHousePackageST.redPackage>();
		}
		return redpacketslist;
	}
	private String housename;
	public String getHousename() {
		return housename;
	}
	private String activetitle;
	public String getActivetitle() {
		return activetitle;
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
	private String leaveamessagetitle;
	public String getLeaveamessagetitle() {
		return leaveamessagetitle;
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
	private String desc;
	public String getDesc() {
		return desc;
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
