/*
 * Holds one house's comparison data as nested read-only sections: General, Periphery, Price with
 * its Mypricetrends series, Progress, Score, and a list of Myapartment groups each carrying Mydata
 * entries. Every class has getters only, so values arrive by reflection or stay at defaults, and
 * an omitted section or list reads as null. The numeric fields are averageprice, householdnumber,
 * the Score values, Myapartment.type and Mypricetrends.price; everything else, including
 * totalprice and the area fields of Mydata, is a String that needs parsing before any arithmetic.
 */
package com.dordenor.app.entity;

import java.util.List;

/**
 * 楼盘对比数据：概况、周边、价格、进度、评分和户型
 */
public class HouseContrastST {
	private String id;
	private String name;
	private String iamge;
	private General general;
	private Periphery periphery;
	private Price price;
	private Progress progress;
	private Score score;
	/**
	 * May be null or empty; HouseType holds one Myapartment from each of two such lists.
	 */
	private List<Myapartment> apartment;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIamge() {
		return iamge;
	}
	public General getGeneral() {
		return general;
	}
	public Periphery getPeriphery() {
		return periphery;
	}
	public Price getPrice() {
		return price;
	}
	public Progress getProgress() {
		return progress;
	}
	public Score getScore() {
		return score;
	}
	public List<Myapartment> getApartment() {
		return apartment;
	}

	/**
	 * householdnumber is the only int; the other fields, greenrate and volumerate among them, are
	 * kept as unparsed text.
	 */
	public static class General {
		private String buidingtype, companyname, feature, greenrate, propertyright, volumerate;
		private int householdnumber;

		public String getBuidingtype() {
			return buidingtype;
		}
		public String getCompanyname() {
			return companyname;
		}
		public String getFeature() {
			return feature;
		}
		public String getGreenrate() {
			return greenrate;
		}
		public String getPropertyright() {
			return propertyright;
		}
		public String getVolumerate() {
			return volumerate;
		}
		public int getHouseholdnumber() {
			return householdnumber;
		}
	}

	/**
	 * Eleven free-text String fields named for nearby facilities, plus address and areaname; none
	 * is split or parsed here.
	 */
	public static class Periphery {
		private String address, areaname, bank, bus, catering, entertainment, hospital, parks, school, subway, supermarkets;

		public String getAddress() {
			return address;
		}
		public String getAreaname() {
			return areaname;
		}
		public String getBank() {
			return bank;
		}
		public String getBus() {
			return bus;
		}
		public String getCatering() {
			return catering;
		}
		public String getEntertainment() {
			return entertainment;
		}
		public String getHospital() {
			return hospital;
		}
		public String getParks() {
			return parks;
		}
		public String getSchool() {
			return school;
		}
		public String getSubway() {
			return subway;
		}
		public String getSupermarkets() {
			return supermarkets;
		}
	}

	/**
	 * averageprice is an int while favourable and propertycharges are text; pricetrends holds the
	 * series of Mypricetrends points.
	 */
	public static class Price {
		private int averageprice;
		private String favourable, propertycharges;
		private List<Mypricetrends> pricetrends;

		public int getAverageprice() {
			return averageprice;
		}
		public String getFavourable() {
			return favourable;
		}
		public String getPropertycharges() {
			return propertycharges;
		}
		public List<Mypricetrends> getPricetrends() {
			return pricetrends;
		}
	}

	/**
	 * One point of a price series: a float price with a String time label. Points keep their list
	 * order, since nothing here sorts them by time.
	 */
	public static class Mypricetrends {
		private float price;
		private String time;

		public float getPrice() {
			return price;
		}
		public String getTime() {
			return time;
		}
	}

	/**
	 * Four String fields with no date parsing or ordering checks.
	 */
	public static class Progress {
		private String completion, construction, occupancy, opening;

		public String getCompletion() {
			return completion;
		}
		public String getConstruction() {
			return construction;
		}
		public String getOccupancy() {
			return occupancy;
		}
		public String getOpening() {
			return opening;
		}
	}

	/**
	 * total and the four part scores are floats; nothing here checks that total agrees with the
	 * parts.
	 */
	public static class Score {
		private float total, housetype, mating, traffic, environment;
		private int number;// 评分人数

		public float getTotal() {
			return total;
		}
		public float getHousetype() {
			return housetype;
		}
		public float getMating() {
			return mating;
		}
		public float getTraffic() {
			return traffic;
		}
		public float getEnvironment() {
			return environment;
		}
		public int getNumber() {
			return number;
		}
	}

	/** 一类户型（type为户型类别，如几室），data为该类的户型 */
	public static class Myapartment {
		private String tname;
		private int type;
		private List<Mydata> data;

		public String getTname() {
			return tname;
		}
		public int getType() {
			return type;
		}
		public List<Mydata> getData() {
			return data;
		}
	}

	/**
	 * All nine fields are Strings, totalprice and the area fields included, so any arithmetic
	 * needs parsing first.
	 */
	public static class Mydata {
		private String img, name, totalprice, builtupbrea, realarea, giftarea, poolarea, roomsize, feature;

		public String getImg() {
			return img;
		}
		public String getName() {
			return name;
		}
		public String getTotalprice() {
			return totalprice;
		}
		public String getBuiltupbrea() {
			return builtupbrea;
		}
		public String getRealarea() {
			return realarea;
		}
		public String getGiftarea() {
			return giftarea;
		}
		public String getPoolarea() {
			return poolarea;
		}
		public String getRoomsize() {
			return roomsize;
		}
		public String getFeature() {
			return feature;
		}
	}
}
