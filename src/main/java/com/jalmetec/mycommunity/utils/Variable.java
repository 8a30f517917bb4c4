/*
 * Shared static screen width, height and density, defaulting to 0, 0 and 1.0.
 */
package com.jalmetec.mycommunity.utils;

public class Variable {
	
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static float DENSITY = 1.0f;
	
}
