/*
 * Holds one withdrawal record: incomemoney, incometime and an int state code, read only through
 * getters.
 */
package com.dordenor.app.activity.mysotao.mywallet.enbtity;

/** 提现记录 */
public class BalanceMarkST {
    private double incomemoney;
    private String incometime;
    private int state;

    public double getIncomemoney() {
        return incomemoney;
    }

    public String getIncometime() {
        return incometime;
    }

    public int getState() {
        return state;
    }
}
