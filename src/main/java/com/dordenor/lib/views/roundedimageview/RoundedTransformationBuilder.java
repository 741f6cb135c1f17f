/*
 * Declares a final class with no members or behavior.
 */
package com.dordenor.lib.views.roundedimageview;

public final class RoundedTransformationBuilder {
}
