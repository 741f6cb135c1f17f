/*
 * Describes one map area with an id, a name, a LatLng point and a list of buildings. Each building
 * keeps its coordinates as raw text and turns them into a Baidu LatLng only when they are read.
 */
package com.dordenor.app.model;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图区域
 */
public class MapArea implements Serializable
{
	private int areaid;
	private String areaname;
	private List<MapBuilding> buildings;
	private LatLng point;

	public int getAreaid()
	{
		return areaid;
	}

	public void setAreaid(int areaid)
	{
		this.areaid = areaid;
	}

	public String getAreaname()
	{
		return areaname;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	/**
	 * On the first call with no list set, this creates and stores an empty list, so it never
	 * returns null and callers can add buildings straight to the returned list.
	 */
	public List<MapBuilding> getBuildings()
	{
		if (buildings == null)
		{
			buildings = new ArrayList<MapBuilding>();
		}
		return buildings;
	}

	public void setBuildings(List<MapBuilding> buildings)
	{
		this.buildings = buildings;
	}

	public LatLng getPoint()
	{
		return point;
	}

	public void setPoint(LatLng point)
	{
		this.point = point;
	}

	public class MapBuilding implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String hid;
		private String buildingname;
		private String point;
		private int price;
		private Htypes types;

		public String getHid()
		{
			return hid;
		}

		public void setHid(String hid)
		{
			this.hid = hid;
		}

		public String getBuildingname()
		{
			return buildingname;
		}

		public void setBuildingname(String buildingname)
		{
			this.buildingname = buildingname;
		}

		/**
		 * Splits the text on commas and passes the second number as latitude and the first as
		 * longitude, because LatLng takes latitude first: "116.4,39.9" gives LatLng(39.9, 116.4).
		 * A null or empty string gives LatLng(0, 0). A string with no comma throws
		 * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		 */
		public LatLng getPoint()
		{
			LatLng latLng = null;
			if (TextUtils.isEmpty(point))
			{
				latLng = new LatLng(0, 0);
			} else
			{
				String local[] = point.split(",");
				double x = Double.parseDouble(local[0]);
				double y = Double.parseDouble(local[1]);
				latLng = new LatLng(y, x);
			}
			return latLng;
		}

		public void setPoint(String point)
		{
			this.point = point;
		}

		public int getPrice()
		{
			return price;
		}

		public void setPrice(int price)
		{
			this.price = price;
		}

		public Htypes getTypes()
		{
			return types;
		}

		public void setTypes(Htypes types)
		{
			this.types = types;
		}
	}
}
