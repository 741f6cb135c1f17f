/*
 * Serializable record of one site: its codes, name, second domain name, coordinates and an online
 * flag. getContentValues turns six of these fields into a ContentValues row keyed by snake_case
 * names. The online flag is not part of that row.
 */
package com.dordenor.lib.model;

import android.content.ContentValues;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SiteList implements Serializable {
    private String SecondDomainName;
    private int SiteCode;
    private int CompanyCode;
    private String SiteName;
    private boolean IsSHHOnline;
    private double Longitude;
    private double Latitude;
 
    public SiteList(){
    	
    }
    
    /**
     * The keys must match the column names of the table this row is written into. Null strings are
     * stored as nulls, and numbers are boxed as Integer or Double.
     */
    public ContentValues getContentValues(){
    	ContentValues cv = new ContentValues();
		cv.put("site_code", getSiteCode());
		cv.put("company_code", getCompanyCode());
		cv.put("site_name", getSiteName());
		cv.put("second_domain_name", getSecondDomainName());
		cv.put("longitude", getLongitude());
		cv.put("latitude", getLatitude());
	
    	return cv;
    }

    public String getSecondDomainName() {
        return SecondDomainName;
    }

    /**
     * The parameter shares the field's name, so this qualifier is needed to assign the field
     * instead of the parameter.
     */
    public void setSecondDomainName(String SecondDomainName) {
        this.SecondDomainName = SecondDomainName;
    }
    
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }
    
    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public int getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(int SiteCode) {
        this.SiteCode = SiteCode;
    }

    public int getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(int CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String SiteName) {
        this.SiteName = SiteName;
    }

    public boolean isSHHOnline() {
        return IsSHHOnline;
    }

    /**
     * The setter is named setIsSHHOnline while the getter is isSHHOnline, so tools that pair
     * accessors by name may not link them.
     */
    public void setIsSHHOnline(boolean IsSHHOnline) {
        this.IsSHHOnline = IsSHHOnline;
    }
    
  
}
