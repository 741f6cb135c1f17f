/*
 * Describes one block of an external estate: its id, its name, the id of its estate, and the
 * ExternalUnit entries inside it. ExternalEstateID is only an id, not a reference to
 * ExternalEstateInfo, and Units stays null until set.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class ExternalBlock implements Serializable
{
	private int ExternalBlockID;
	private String ExternalBlockName;
	private int ExternalEstateID;
	private List<ExternalUnit> Units;
    public int getExternalBlockID() {
        return ExternalBlockID;
    }
    public void setExternalBlockID(int externalBlockID) {
        ExternalBlockID = externalBlockID;
    }
    public String getExternalBlockName() {
        return ExternalBlockName;
    }
    public void setExternalBlockName(String externalBlockName) {
        ExternalBlockName = externalBlockName;
    }
    public int getExternalEstateID() {
        return ExternalEstateID;
    }
    public void setExternalEstateID(int externalEstateID) {
        ExternalEstateID = externalEstateID;
    }
    public List<ExternalUnit> getUnits() {
        return Units;
    }
    public void setUnits(List<ExternalUnit> units) {
        Units = units;
    }
}
