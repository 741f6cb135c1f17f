/*
 * Holds one unit's products for serialization, plus two groupings of products: a map from string
 * key to product list, and a list of product lists. Setters replace each collection wholesale, and
 * nothing here keeps the three in step with one another.
 */
package com.dordenor.app.model;

import com.dordenor.lib.widget.SimpleSerializableArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitGroupProducts implements Serializable{
	private String Unit;
	/**
	 * Starts as an empty list, so getProducts returns non-null unless a caller sets null.
	 */
	private List<Product> Products = new ArrayList<Product>();
	private SimpleSerializableArrayMap<String, List<Product>> floorGroup = new SimpleSerializableArrayMap<String, List<Product>>();// 连排
	private List<List<Product>> rowGroup = new ArrayList<List<Product>>();//排
	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public List<Product> getProducts() {
		return Products;
	}

	public void setProducts(List<Product> products) {
		Products = products;
	}

	public SimpleSerializableArrayMap<String, List<Product>> getFloorGroup() {
		return floorGroup;
	}

	public void setFloorGroup(
			SimpleSerializableArrayMap<String, List<Product>> floorGroup) {
		this.floorGroup = floorGroup;
	}

	public List<List<Product>> getRowGroup() {
		return rowGroup;
	}

	public void setRowGroup(List<List<Product>> rowGroup) {
		this.rowGroup = rowGroup;
	}

}
