/*
 * Carries a price breakdown as mostly String fields plus a few doubles and a list, readable
 * through getters and printed whole by toString. Nothing here computes or checks any amount, so
 * the total is not derived from the parts.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

public class PriceInfo implements Serializable {
	private String startPrice;
	private String longDistancePrice;
	private String nightPrice;
	/**
	 * Printed through List.toString, so it appears as bracketed numbers such as [0.3, 0.7], or as
	 * null with no quotes.
	 */
	private List<Double> percentList;
	private String totalPrice;
	private String timePrice;
	private String pathDistancePrice;
	/**
	 * Primitive doubles such as this one, nightDistance and pathLength read as 0.0 when never set,
	 * unlike the String fields, which read as null, so a missing value looks the same as zero.
	 */
	private double totalTime;
	private String timePricePerMin;
	private String nightTimeMin;
	private String longDistance;
	private String startingDistance;
	private String otherPrice;
	private String nightPricePerMin;
	private String startTime;
	private String waitTime;
	private String longDistancePricePerKm;
	private double nightDistance;
	private double pathLength;

	public String getStartPrice() {
		return startPrice;
	}

	public String getLongDistancePrice() {
		return longDistancePrice;
	}

	public String getNightPrice() {
		return nightPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getTimePrice() {
		return timePrice;
	}

	public String getPathDistancePrice() {
		return pathDistancePrice;
	}

	public double getTotalTime() {
		return totalTime;
	}

	public String getLongDistance() {
		return longDistance;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public double getNightDistance() {
		return nightDistance;
	}

	public double getPathLength() {
		return pathLength;
	}

	@Override
	public String toString() {
		// Lists all nineteen fields, including those without getters. String values are quoted, so
		// a null prints as startPrice='null', while doubles and the list print bare. The label
		// reads Price rather than the class name.
		return "Price{" +
				"startPrice='" + startPrice + '\'' +
				", longDistancePrice='" + longDistancePrice + '\'' +
				", nightPrice='" + nightPrice + '\'' +
				", percentList=" + percentList +
				", totalPrice='" + totalPrice + '\'' +
				", timePrice='" + timePrice + '\'' +
				", pathDistancePrice='" + pathDistancePrice + '\'' +
				", totalTime=" + totalTime +
				", timePricePerMin='" + timePricePerMin + '\'' +
				", nightTimeMin='" + nightTimeMin + '\'' +
				", longDistance='" + longDistance + '\'' +
				", startingDistance='" + startingDistance + '\'' +
				", otherPrice='" + otherPrice + '\'' +
				", nightPricePerMin='" + nightPricePerMin + '\'' +
				", startTime='" + startTime + '\'' +
				", waitTime='" + waitTime + '\'' +
				", longDistancePricePerKm='" + longDistancePricePerKm + '\'' +
				", nightDistance=" + nightDistance +
				", pathLength=" + pathLength +
				'}';
	}

}
