/*
 * The constructor builds the full equal-principal repayment schedule at once. Amounts come in 万元
 * and are converted to yuan for the monthly list, then back to 万元 for the totals. months must be
 * above zero.
 */
package com.dordenor.app.activity.more.calculator.entity;

import java.util.ArrayList;

/**
 * 等额本金：贷款额(万元)、期数(月)、年利率(%)
 */
public class AC {

	private double amount; // 贷款总额(万元)
	private ArrayList<Double> monthpay = new ArrayList<Double>(); // 每月月供(元)
	private double allpay; // 还款总额(万元)
	private double grossinterest; // 支付利息(万元)

	public AC(double amount, int months, double rate) {
		this.amount = amount;
		double r = rate / 100 / 12, principal = amount * 10000 / months, sum = 0;
		for (int i = 0; i < months; i++) {
			// Each month repays the same principal plus interest on what is still owed. For
			// example, 12 万元 over 12 months at 6% gives payments of 10600, 10550 and so on down to
			// 10050 yuan, a total of 12.39 万元 with 0.39 of interest.
			double pay = principal + (amount * 10000 - principal * i) * r;
			monthpay.add(pay);
			sum += pay;
		}
		allpay = sum / 10000;
		grossinterest = allpay - amount;
	}

	public double getAmount() {
		return amount;
	}

	public ArrayList<Double> getMonthpay() {
		return monthpay;
	}

	public double getAllpay() {
		return allpay;
	}

	public double getGrossinterest() {
		return grossinterest;
	}
}
