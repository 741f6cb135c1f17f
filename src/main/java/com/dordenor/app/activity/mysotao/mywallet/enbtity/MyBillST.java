/*
 * Holds a wallet bill, a balance and a list of MyBillDatailST entries, read and written through
 * plain getters and setters with no checks.
 */
package com.dordenor.app.activity.mysotao.mywallet.enbtity;

import java.util.List;

/**
 * 账单实体类
 *
 */
public class MyBillST {
	// "balance": "余额",
	private double balance;
	private List<MyBillDatailST> detial;

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public List<MyBillDatailST> getDetial() {
		return detial;
	}

	public void setDetial(List<MyBillDatailST> detial) {
		this.detial = detial;
	}
}
