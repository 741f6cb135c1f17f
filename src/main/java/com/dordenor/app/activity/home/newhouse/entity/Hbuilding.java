package com.dordenor.app.activity.home.newhouse.entity;

public class Hbuilding {
	public static class Unit {
		public static class Floor {
			public static class Room {
			}
		}
	}
}
