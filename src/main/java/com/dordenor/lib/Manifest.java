/*
 * Holds one permission name string inside a nested permission class.
 */
package com.dordenor.lib;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.dordenor.app.permission.JPUSH_MESSAGE";
	}
}
