package com.dordenor.app.activity.home.newhouse.entity;

public class Housetype {
	public static class Cover {
	}
}
