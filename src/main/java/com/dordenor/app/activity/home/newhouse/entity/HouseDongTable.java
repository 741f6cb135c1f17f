/*
 * Models a building's housing stock as a four-level tree, with each level a list inside its
 * parent: buildings (Dong) hold units, units hold floors, and floors hold rooms. Every class
 * carries an xUtils table annotation, so each level can also be stored as its own database table.
 * Each nested class has a Pid string, which for Floor is commented as the units table id. Dong and
 * Units define equality by their id and name strings and sort by the int did, so callers can
 * deduplicate them in hash sets and put them in order.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 楼栋，单元， 层，房号 基础json对象
 */
@Table(name = "b2c_housetype")
public class HouseDongTable {
	private int id;
	private String ApartmentId;// 楼盘户型id
	private String Summary;// 楼盘户型摘要
	private List<Dong> BuildingsList; // 楼栋列表

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApartmentId() {
		return ApartmentId;
	}

	public void setApartmentId(String apartmentId) {
		this.ApartmentId = apartmentId;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		this.Summary = summary;
	}

	public List<Dong> getBuildingsList() {
		return BuildingsList;
	}

	public void setBuildingsList(List<Dong> buildingsList) {
		this.BuildingsList = buildingsList;
	}

	/**
	 * 楼栋bean和数据库表
	 */
	@Table(name = "b2c_housedong")
	public static class Dong implements Comparable<Dong> {

		private int id;
		private String Pid;
		private String BuildingsId;// 楼栋id
		private String BuildingName;// 楼栋名称
		private List<Units> UnitsList;// 单元列表
		private int did;

		public Dong() {
		}

		/**
		 * Arguments run id, pid, buildingsId, buildingName, unitsList, did. Units places did
		 * before its list, so the two constructors do not line up.
		 */
		public Dong(int id, String pid, String buildingsId,
				String buildingName, List<Units> unitsList, int did) {
			this.id = id;
			Pid = pid;
			BuildingsId = buildingsId;
			BuildingName = buildingName;
			UnitsList = unitsList;
			this.did = did;
		}

		public int getDid() {
			return did;
		}

		public void setDid(int did) {
			this.did = did;
		}

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getBuildingsId() {
			return BuildingsId;
		}

		public void setBuildingsId(String buildingsId) {
			BuildingsId = buildingsId;
		}

		public String getBuildingName() {
			return BuildingName;
		}

		public void setBuildingName(String buildingName) {
			BuildingName = buildingName;
		}

		public List<Units> getUnitsList() {
			return UnitsList;
		}

		public void setUnitsList(List<Units> unitsList) {
			UnitsList = unitsList;
		}

		@Override
		public boolean equals(Object o) {
			// Another Dong is equal when both BuildingsId and BuildingName match, while id, Pid,
			// did and UnitsList play no part. Anything else falls back to Object.equals, which is
			// identity, so a non-Dong or null gives false. BuildingsId and BuildingName must be
			// non-null on this object, because their equals is called on them.
			boolean is = true;
			if (o instanceof Dong) {
				Dong u = (Dong) o;
				is = BuildingsId.equals(u.BuildingsId)
						&& BuildingName.equals(u.getBuildingName());
			} else {
				is = super.equals(o);
			}
			return is;
		}

		@Override
		public int hashCode() {
			// Hashes the joined id and name so that equal Dong objects get equal hashes; for
			// example, BuildingsId "12" with name "A" hashes as "12A". Unequal pairs can collide,
			// since ("1", "2A") also gives "12A", which only makes a hash lookup call equals once
			// more.
			int hash = (BuildingsId + BuildingName).hashCode();
			return hash;
		}

		@Override
		public int compareTo(Dong another) {

			// Orders ascending by did: did 3 against did 5 gives -2, so 3 sorts first. Equal did
			// values give 0 whatever the ids or names are.
			return did - another.getDid();
		}

	}

	/**
	 * 单元bean和数据库表
	 */
	@Table(name = "b2c_unit")
	public static class Units implements Comparable<Units> {

		private int id;
		private String Pid;
		private String UnitId;// 单元id
		private String UnitName;// 单元名称
		private List<Floor> FloorList;// 对应层列表
		private int did;

		/**
		 * Arguments run id, pid, unitId, unitName, did, floorList.
		 */
		public Units(int id, String pid, String unitId, String unitName,
				int did, List<Floor> floorList) {
			super();
			this.id = id;
			Pid = pid;
			UnitId = unitId;
			UnitName = unitName;
			this.did = did;
			FloorList = floorList;
		}

		public Units() {
		}

		public int getDid() {
			return did;
		}

		public void setDid(int did) {
			this.did = did;
		}

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getUnitId() {
			return UnitId;
		}

		public void setUnitId(String unitId) {
			UnitId = unitId;
		}

		public String getUnitName() {
			return UnitName;
		}

		public void setUnitName(String unitName) {
			UnitName = unitName;
		}

		public List<Floor> getFloorList() {
			return FloorList;
		}

		public void setFloorList(List<Floor> floorList) {
			FloorList = floorList;
		}

		@Override
		public boolean equals(Object o) {
			// Follows the same rule as Dong.equals, applied to UnitId and UnitName. Both must be
			// non-null on this object, and did, Pid, id and FloorList are ignored.
			boolean is = true;
			if (o instanceof Units) {
				Units u = (Units) o;
				is = UnitId.equals(u.UnitId) && UnitName.equals(u.UnitName);
			} else {
				is = super.equals(o);
			}
			return is;
		}

		@Override
		public int hashCode() {
			int hash = (UnitId + UnitName).hashCode();
			return hash;
		}

		@Override
		public int compareTo(Units u) {

			// Sorts units ascending by did, the same way Dong sorts buildings.
			return did - u.getDid();
		}
	}

	/**
	 * 层bean和数据库表
	 */
	@Table(name = "b2c_floor")
	public static class Floor {

		/**
		 * Floor defines no equals or hashCode, so two floors with the same FloorId stay distinct
		 * in sets. It also has no ordering, so a floor list keeps whatever order it was given.
		 */
		private int id;
		private String Pid;// 对应units表id
		private String FloorId;// 层id
		private String FloorName;// 层名称
		private List<Room> RoomsList;// 对应出租房间列表

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getFloorId() {
			return FloorId;
		}

		public void setFloorId(String floorId) {
			FloorId = floorId;
		}

		public String getFloorName() {
			return FloorName;
		}

		public void setFloorName(String floorName) {
			FloorName = floorName;
		}

		public List<Room> getRoomsList() {
			return RoomsList;
		}

		public void setRoomsList(List<Room> roomsList) {
			RoomsList = roomsList;
		}
	}

	/**
	 * 出租房间bean和数据库表
	 */
	@Table(name = "b2c_room")
	public static class Room {

		/**
		 * Room likewise compares by identity only and has no ordering.
		 */
		private int id;
		private String Pid;
		private String RoomNumber;// 房间号
		private String HouseSourceId;// 房源id
		private int RentalStatus;// 1=可租，0=已租

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getPid() {
			return Pid;
		}

		public void setPid(String pid) {
			Pid = pid;
		}

		public String getRoomNumber() {
			return RoomNumber;
		}

		public void setRoomNumber(String roomNumber) {
			RoomNumber = roomNumber;
		}

		public String getHouseSourceId() {
			return HouseSourceId;
		}

		public void setHouseSourceId(String houseSourceId) {
			HouseSourceId = houseSourceId;
		}

		public int getRentalStatus() {
			return RentalStatus;
		}

		public void setRentalStatus(int rentalStatus) {
			RentalStatus = rentalStatus;
		}
	}

}
