/*
 * Represents one choice in a filter group, with a title, a checked flag, optional coordinates and
 * nested sub-choices.
 */
package com.dordenor.app.model;

import com.dordenor.app.model.map.MapLatLng;

import java.io.Serializable;
import java.util.List;

/**
 * One choice of a search filter group; may hold sub-choices.
 */
@SuppressWarnings("serial")
public class Filter implements Serializable {
    private int Id;
    private String Title;
    /**
     * Also stored on FilterGroup; nothing in either class keeps the two values in step.
     */
    private String GroupKey;
    private String DisplayTitle;
    /**
     * Read through isChecked but written through setIsChecked, so the two accessor names differ in
     * form.
     */
    private boolean IsChecked;
    /**
     * Each element is itself a Filter that may hold its own SubFilters, so choices can nest to any
     * depth; the list is null until set, at every level.
     */
    private List<Filter> SubFilters;
    /**
     * Both coordinates default to 0.0 when unset, which cannot be told apart from a real 0.0
     * value.
     */
    private double Longitude;
    private double Latitude;
    private MapLatLng NearestEstate;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGroupKey() {
        return GroupKey;
    }

    public void setGroupKey(String groupKey) {
        GroupKey = groupKey;
    }

    public String getDisplayTitle() {
        return DisplayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        DisplayTitle = displayTitle;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }

    public List<Filter> getSubFilters() {
        return SubFilters;
    }

    public void setSubFilters(List<Filter> subFilters) {
        SubFilters = subFilters;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public MapLatLng getNearestEstate() {
        return NearestEstate;
    }

    public void setNearestEstate(MapLatLng nearestEstate) {
        NearestEstate = nearestEstate;
    }
}
