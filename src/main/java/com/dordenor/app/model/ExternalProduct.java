/*
 * Describes one saleable room from an external source, referring to its estate, block and unit by
 * id only rather than by object. Area, prices, floor, room number and sale status are all held as
 * strings, with no parsing. getHouseTypeFurnishings derives a short room-count label from the
 * HouseType text. rowGroup holds rows of other ExternalProduct objects, and nothing in this class
 * fills it.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExternalProduct implements Serializable
{
	private String BuildArea;
	private int CompanyCode;
	private int ExternalBlockID;
	private int ExternalEstateID;
	private int ExternalProductID;
	private int ExternalUnitID;
	private String FitmentPrice;
	private String FloorNo;
	private String HouseType;
	/**
	 * The accessor pairs isMortgage/setMortgage and isSearUp/setSearUp give the bean names
	 * "mortgage" and "searUp". The annotations fix the JSON keys to "IsMortgage" and "IsSearUp".
	 */
	@JSONField(name = "IsMortgage")
	private boolean isMortgage;
	@JSONField(name = "IsSearUp")
	private boolean isSearUp;
	private String ListPrice;
	private String PropertyTypeName;
	private String RoomNo;
	private String SaleStatus;
	/**
	 * SiteCode is a String here, while ExternalEstateInfo and Report hold it as an int, so
	 * comparing values across those types needs a conversion.
	 */
	private String SiteCode;
	private String SaleStatusKey;
    /**
     * Created empty so that getRowGroup never returns null on a new object. setRowGroup replaces
     * the list with whatever is passed, including null.
     */
    private List<List<ExternalProduct>> rowGroup = new ArrayList<List<ExternalProduct>>();
    
    public String getBuildArea() {
        return BuildArea;
    }
    public void setBuildArea(String buildArea) {
        BuildArea = buildArea;
    }
    public int getCompanyCode() {
        return CompanyCode;
    }
    public void setCompanyCode(int companyCode) {
        CompanyCode = companyCode;
    }
    public int getExternalBlockID() {
        return ExternalBlockID;
    }
    public void setExternalBlockID(int externalBlockID) {
        ExternalBlockID = externalBlockID;
    }
    public int getExternalEstateID() {
        return ExternalEstateID;
    }
    public void setExternalEstateID(int externalEstateID) {
        ExternalEstateID = externalEstateID;
    }
    public int getExternalProductID() {
        return ExternalProductID;
    }
    public void setExternalProductID(int externalProductID) {
        ExternalProductID = externalProductID;
    }
    public int getExternalUnitID() {
        return ExternalUnitID;
    }
    public void setExternalUnitID(int externalUnitID) {
        ExternalUnitID = externalUnitID;
    }
    public String getFitmentPrice() {
        return FitmentPrice;
    }
    public void setFitmentPrice(String fitmentPrice) {
        FitmentPrice = fitmentPrice;
    }
    public String getFloorNo() {
        return FloorNo;
    }
    public void setFloorNo(String floorNo) {
        FloorNo = floorNo;
    }
    public String getHouseType() {
        return HouseType;
    }
    public void setHouseType(String houseType) {
        HouseType = houseType;
    }
    public boolean isMortgage() {
        return isMortgage;
    }
    public void setMortgage(boolean mortgage) {
        isMortgage = mortgage;
    }
    public boolean isSearUp() {
        return isSearUp;
    }
    public void setSearUp(boolean searUp) {
        isSearUp = searUp;
    }
    public String getListPrice() {
        return ListPrice;
    }
    public void setListPrice(String listPrice) {
        ListPrice = listPrice;
    }
    public String getPropertyTypeName() {
        return PropertyTypeName;
    }
    public void setPropertyTypeName(String propertyTypeName) {
        PropertyTypeName = propertyTypeName;
    }
    public String getRoomNo() {
        return RoomNo;
    }
    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }
    public String getSaleStatus() {
        return SaleStatus;
    }
    public void setSaleStatus(String saleStatus) {
        SaleStatus = saleStatus;
    }
    public String getSiteCode() {
        return SiteCode;
    }
    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }
    public String getSaleStatusKey() {
        return SaleStatusKey;
    }
    public void setSaleStatusKey(String saleStatusKey) {
        SaleStatusKey = saleStatusKey;
    }
    public List<List<ExternalProduct>> getRowGroup() {
        return rowGroup;
    }
    public void setRowGroup(List<List<ExternalProduct>> rowGroup) {
        this.rowGroup = rowGroup;
    }

    /**
     * 获取房型配置
     */
    public String getHouseTypeFurnishings(){
        // Returns "" when HouseType contains no 室. A null HouseType throws NullPointerException at
        // the contains call, so HouseType must be set first.
        String str = "";
        if (this.getHouseType().contains("室")){
            // Keeps the text before the first 室 and appends 居 followed by a semicolon and two
            // spaces. For example, "3室2厅" gives "3居;  ", and a HouseType that starts with 室 gives
            // "居;  ".
            str = this.getHouseType().substring(0,this.getHouseType().indexOf("室")) + "居;  ";
        }
        return str;
    }
}
