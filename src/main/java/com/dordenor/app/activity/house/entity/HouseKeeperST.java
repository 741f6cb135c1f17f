/*
 * Holds a count, a list type and a list of FindHouseMaseegeST items, filled and read through plain
 * getters and setters.
 */
package com.dordenor.app.activity.house.entity;

import com.dordenor.app.activity.findhouse.entity.FindHouseMaseegeST;

import java.util.ArrayList;
import java.util.List;

public class HouseKeeperST {
    private int count ;
    private List<FindHouseMaseegeST> housekeepercollection;
    private int listtype;
    public int getListtype() {
        return listtype;
    }
    public void setListtype(int listtype) {
        this.listtype = listtype;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public List<FindHouseMaseegeST> getHousekeepercollection() {
        // Creates an empty list on first access, so callers never get null and can add to the
        // returned list even after a null was set.
        if(housekeepercollection==null){
            housekeepercollection=new ArrayList<FindHouseMaseegeST>();
        }
        return housekeepercollection;
    }
    public void setHousekeepercollection(List<FindHouseMaseegeST> housekeepercollection) {
        this.housekeepercollection = housekeepercollection;
    }
}
