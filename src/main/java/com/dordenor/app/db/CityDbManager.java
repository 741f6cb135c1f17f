/*
 * Each call creates a DbUtils on the application context and makes sure the SearchCode, Area and
 * City tables exist before returning it.
 */
package com.dordenor.app.db;

import android.content.Context;

import com.dordenor.app.activity.home.city.entity.Area;
import com.dordenor.app.activity.home.city.entity.City;
import com.dordenor.app.entity.SearchCode;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/** The local database of half B: city tables, search and browsing history; its tables exist from the first start. */
public class CityDbManager {

	public static DbUtils getDbUtils(Context context) {
		DbUtils db = DbUtils.create(context.getApplicationContext());
		try {
			db.createTableIfNotExist(SearchCode.class);
			db.createTableIfNotExist(Area.class);
			db.createTableIfNotExist(City.class);
		} catch (DbException e) {
			// A DbException is rethrown unchecked, so a caller either gets a database with all
			// three tables or an exception, never a partly set-up one.
			throw new IllegalStateException(e);
		}
		return db;
	}
}
