package com.dordenor.app.activity.home.newhouse.entity;

public class Lineuser {
}
