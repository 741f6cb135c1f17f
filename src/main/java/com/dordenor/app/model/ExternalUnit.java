/*
 * Lowest level of the external estate model, listed in ExternalBlock.Units: one unit's id and
 * name. The id defaults to 0 and the name to null until set.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ExternalUnit implements Serializable
{
	private int ExternalUnitID;
	private String ExternalUnitName;
    public int getExternalUnitID() {
        return ExternalUnitID;
    }
    public void setExternalUnitID(int externalUnitID) {
        ExternalUnitID = externalUnitID;
    }
    public String getExternalUnitName() {
        return ExternalUnitName;
    }
    public void setExternalUnitName(String externalUnitName) {
        ExternalUnitName = externalUnitName;
    }
	
}
