/*
 * Holds five int counters (OnSaleCount, SoldCount, LockedCount, ContractCount and FreezeCount) and
 * serves as the Statistics part of ExternalEstateInfo. Each counter defaults to 0 until set. No
 * total is computed, and nothing checks the counts against the blocks or units.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ExternalStatistics implements Serializable
{
	private int OnSaleCount;
	private int SoldCount;
	private int LockedCount;
	private int ContractCount;
	private int FreezeCount;
    public int getOnSaleCount() {
        return OnSaleCount;
    }
    public void setOnSaleCount(int onSaleCount) {
        OnSaleCount = onSaleCount;
    }
    public int getSoldCount() {
        return SoldCount;
    }
    public void setSoldCount(int soldCount) {
        SoldCount = soldCount;
    }
    public int getLockedCount() {
        return LockedCount;
    }
    public void setLockedCount(int lockedCount) {
        LockedCount = lockedCount;
    }
    public int getContractCount() {
        return ContractCount;
    }
    public void setContractCount(int contractCount) {
        ContractCount = contractCount;
    }
    public int getFreezeCount() {
        return FreezeCount;
    }
    public void setFreezeCount(int freezeCount) {
        FreezeCount = freezeCount;
    }
}
