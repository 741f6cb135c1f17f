/*
 * Declares an empty class with no members and no behavior of its own.
 */
package com.dordenor.app.activity.home.building;

public class BuildingHouseActivity {

}
