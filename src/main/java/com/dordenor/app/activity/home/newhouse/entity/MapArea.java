/*
 * Models a map area with its id, name, position and the buildings inside it. Each MapBuilding
 * holds an id, name, price, use-type flags and a coordinate kept as text. getBuildings creates an
 * empty list the first time it is asked, so callers can add to it without a null check.
 * MapBuilding turns its "longitude,latitude" string into a LatLng only when getPoint is called,
 * swapping the two parts because LatLng takes latitude first.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapArea {
	private int areaid;
	private String areaname;
	private List<MapBuilding> buildings;
	private LatLng point;
	
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public List<MapBuilding> getBuildings() {
		// The new list is stored in the field, so items added to the returned list persist. After
		// setBuildings(null), the next call creates a fresh empty list.
		if(buildings==null){
			buildings = new ArrayList<MapBuilding>();
		}
		return buildings;
	}
	public void setBuildings(List<MapBuilding> buildings) {
		this.buildings = buildings;
	}

	public LatLng getPoint() {
		return point;
	}

	public void setPoint(LatLng point) {
		this.point = point;
	}



	public static class MapBuilding implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 楼盘id
		 */
		private String hid;
		/**
		 * 楼盘名称
		 */
		private String buildingname;
		/**
		 * 楼盘坐标 格式:'经度'+','+'纬度'
		 */
		private String point;
		/**
		 * 楼盘价格
		 */
		private int price;
		
		/**
		 * These are the dwelling, shop and office flags for this building; the field is null until
		 * setTypes is called.
		 */
		private Htypes types;
		
		
		
		public String getHid() {
			return hid;
		}



		public void setHid(String hid) {
			this.hid = hid;
		}



		public String getBuildingname() {
			return buildingname;
		}



		public void setBuildingname(String buildingname) {
			this.buildingname = buildingname;
		}



		/**
		 * 获取楼盘坐标
		 * @return
		 */
		public LatLng getPoint(){
			LatLng pts;
			// A null or empty string gives (0.0, 0.0) rather than throwing.
			if(TextUtils.isEmpty(point)){
				pts = new LatLng(0.0d, 0.0d);
			}else{
			     // The text before the comma is longitude and the text after it is latitude; for
			     // example "114.05,22.54" gives LatLng(22.54, 114.05). Text with no comma, or with
			     // parts that are not numbers, throws from the array access or from parseDouble.
			     String[] strings = point.split(",");
			     double x = Double.parseDouble(strings[0]);
			     double y = Double.parseDouble(strings[1]);
			     pts = new LatLng(y, x);
			}
		     return pts;
		}


		
		/**
		 * 存楼盘坐标
		 * @param point
		 */
		public void setPoint(String point) {
			this.point = point;
		}



		public int getPrice() {
			return price;
		}



		public void setPrice(int price) {
			this.price = price;
		}



		public Htypes getTypes() {
			return types;
		}



		public void setTypes(Htypes types) {
			this.types = types;
		}
		
		
	}
	
}
