/*
 * Declares an empty public class with no fields or methods.
 */
package com.dordenor.app.adapters.matter;

public class RecommendSearchMatterAdapter {
}
