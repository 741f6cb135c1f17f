/*
 * Models a layout tree four levels deep: a building holds units, each unit holds floors and each
 * floor holds rooms, and every level keeps its label as a string. Walk it through getUnits,
 * getFloors and getRooms. The list fields start as null unless they are filled, so check each one
 * before iterating.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import java.util.List;

/**
 * 户型分布：楼栋 - 单元 - 楼层 - 房间
 */
public class Hbuilding {

	private String id;
	private String building;
	private List<Unit> units;

	public String getId() {
		return id;
	}

	public String getBuilding() {
		return building;
	}

	public List<Unit> getUnits() {
		return units;
	}

	public static class Unit {

		private String unit;
		private List<Floor> floors;

		public String getUnit() {
			return unit;
		}

		public List<Floor> getFloors() {
			return floors;
		}

		public static class Floor {

			private String floor;
			private List<Room> rooms;

			public String getFloor() {
				return floor;
			}

			public List<Room> getRooms() {
				return rooms;
			}

			public static class Room {

				private String id;
				private String room;

				public String getId() {
					return id;
				}

				public String getRoom() {
					return room;
				}
			}
		}
	}
}
