/*
 * One row of the order list, exposed through getters only, so fields are filled by reflection or
 * keep their defaults.
 */
package com.dordenor.app.activity.mysotao.order;

/** 订单列表的一项 */
public class Order {
    private String orderid;
    private String name;
    private String title;
    private int number;
    /**
     * price is a String while money is a double, so the two need different handling; state is a
     * raw int code.
     */
    private String price;
    private double money;
    private int state;

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }
}
