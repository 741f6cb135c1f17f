/*
 * Full detail of one order, made Serializable so it can travel through Java serialization, for
 * example as an Intent extra. Every field is a primitive or a String, so no custom serialization
 * is needed. With no serialVersionUID declared, the JVM derives one from the class shape, so
 * adding or removing fields changes it.
 */
package com.dordenor.app.activity.pay.entity;

import java.io.Serializable;

/** 订单详情 */
public class OrderInfo implements Serializable {
    private String orderid;
    private int type;
    private int paytype;
    private String username;
    private int cardtype;
    private String cardnumber;
    private String hname;
    private String name;
    /**
     * price, totalprice and count are stored independently; this class computes no relation
     * between them.
     */
    private double price;
    private double totalprice;
    private int count;
    private String paytime;
    /**
     * now, paytime and endtime are Strings and ordertimeover is a long; no parsing or time
     * arithmetic happens here.
     */
    private String now;
    private String endtime;
    private long ordertimeover;
    private String saleaddress;

    public String getOrderid() {
        return orderid;
    }

    public int getType() {
        return type;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getUsername() {
        return username;
    }

    public int getCardtype() {
        return cardtype;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getHname() {
        return hname;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public int getCount() {
        return count;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getNow() {
        return now;
    }

    public String getEndtime() {
        return endtime;
    }

    public long getOrdertimeover() {
        return ordertimeover;
    }

    public String getSaleaddress() {
        return saleaddress;
    }
}
