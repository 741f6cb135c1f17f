/*
 * Holds only an empty console entry point and no other members.
 */
package com.dordenor.imclient.util;

public class SharedUtil {

	
	public static void main(String[] args) {

	}
	
  
}
