/*
 * Holds one bill detail line: id, incomemoney, incometime, incometype as text, ctype as an int
 * code, and business and username strings. There are only getters, so values are set inside the
 * class or by reflection.
 */
package com.dordenor.app.activity.mysotao.mywallet.enbtity;

/** 账单明细 */
public class MyBillDatailST {
    private String id;
    private double incomemoney;
    private String incometime;
    private String incometype;
    private int ctype;
    private String business;
    private String username;

    public String getId() {
        return id;
    }

    public double getIncomemoney() {
        return incomemoney;
    }

    public String getIncometime() {
        return incometime;
    }

    public String getIncometype() {
        return incometype;
    }

    public int getCtype() {
        return ctype;
    }

    public String getBusiness() {
        return business;
    }

    public String getUsername() {
        return username;
    }
}
