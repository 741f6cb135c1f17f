/*
 * Declares a Serializable type with no fields or methods, so it carries no data.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoTag implements Serializable {
}
