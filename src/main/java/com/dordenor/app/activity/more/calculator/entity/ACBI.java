/*
 * Computes the equal-installment monthly payment with the annuity formula and derives the totals
 * from it, converting between 万元 and yuan.
 */
package com.dordenor.app.activity.more.calculator.entity;

/**
 * 等额本息：贷款额(万元)、期数(月)、年利率(%)
 */
public class ACBI {

	private double amount; // 贷款总额(万元)
	private double monthpay; // 月供(元)
	private double allpay; // 还款总额(万元)
	private double grossinterest; // 支付利息(万元)

	public ACBI(double amount, int months, double rate) {
		this.amount = amount;
		double r = rate / 100 / 12, p = Math.pow(1 + r, months);
		// A zero rate would make p - 1 zero, so in that case the loan is simply split evenly. For
		// example, 10 万元 over 12 months at 6% gives about 8606.64 yuan per month.
		monthpay = r == 0 ? amount * 10000 / months : amount * 10000 * r * p / (p - 1);
		allpay = monthpay * months / 10000;
		grossinterest = allpay - amount;
	}

	public double getAmount() {
		return amount;
	}

	public double getMonthpay() {
		return monthpay;
	}

	public double getAllpay() {
		return allpay;
	}

	public double getGrossinterest() {
		return grossinterest;
	}
}
