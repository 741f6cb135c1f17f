package com.dordenor.app.entity;

public class Recommend {
}
