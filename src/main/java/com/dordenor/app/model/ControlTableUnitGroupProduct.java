package com.dordenor.app.model;

/**
 * Element type named by SalesControlTableAdapter.getItem, which always answers null.
 */
public class ControlTableUnitGroupProduct {
}
