/*
 * Declares an empty public class with no fields or methods.
 */
package com.dordenor.lib.http;

public class Hosts {
}
