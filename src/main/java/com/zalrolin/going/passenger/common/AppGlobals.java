/*
 * Mutable static route values shared app-wide, starting at zero and empty strings, with no
 * synchronization.
 */
package com.zalrolin.going.passenger.common;

/**
 * 应用程序的全局变量
 */

public class AppGlobals {
	public static double routeDistance = 0.0;
	public static long routeDuration = 0;
	public static String source = "";
	public static String dest = "";
}
