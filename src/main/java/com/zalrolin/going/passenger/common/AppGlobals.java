package com.zalrolin.going.passenger.common;

/**
 * 应用程序的全局变量
 */

public class AppGlobals {
	public static double ratio = 0.0;
	public static long elapsed = 0;
	public static String stateText = "";
	public static String message = "";
}
