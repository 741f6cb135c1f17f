/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.dordenor.app.model.matter;

public class RecommendSearch {

}
