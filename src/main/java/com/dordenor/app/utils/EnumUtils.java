/*
 * Three enums each wrap a fixed integer code that getValue returns, so callers can pass the code
 * where an int is expected. SearchType skips 2: its codes are 0, 1 and 3.
 */
package com.dordenor.app.utils;

/***
 * 枚举工具类
 *
 */
public class EnumUtils {

	public enum HouseSearchType {
		
		//按条件选房搜索列表      0=所有,1=项目,2=别墅,3=商铺   4=写字楼
		newHouse(0), endingHouse(1),villa(2),store(3),office(4);
		private final int val;

		private HouseSearchType(int val) {
			this.val = val;
		}

		public int getValue() {
			return this.val;
		}
	}
	
	public enum HouseChoose {
		
		//跳转售楼部和选房的界限
		result(0), itemClick(1),chooseOnline(2),carAppoint(3);	
		
		private final int val;

		private HouseChoose(int val) {
			this.val = val;
		}

		public int getValue() {
			return this.val;
		}
	}
	
	public enum SearchType {
		
		//搜索功能区分       0搜索,1测一测, 3选房
		search(0), evaluation(1),houseChoose(3);	
		
		private final int val;

		private SearchType(int val) {
			this.val = val;
		}

		public int getValue() {
			return this.val;
		}
	}
}
