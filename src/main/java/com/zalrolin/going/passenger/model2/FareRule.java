/*
 * Holds a fare rule's values as Strings behind read-only getters. Nothing here assigns or parses
 * them, so each getter returns null until the fields are filled from outside, and callers must
 * parse any number or time themselves.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class FareRule implements Serializable {
	private String carTypeCode;
	private String cityCode;
	private String freeWaitTime;
	private String highWayPricePerKm;
	private String longBeyondKm;
	private String longBeyondPricePerKm;
	private String nightEndTime;
	private String nightPricePerMin;
	private String nightStartTime;
	private String operator;
	private String pricePerKm;
	private String pricePerMin;
	private String startingDistance;
	private String startingPrice;
	private String startingTime;
	private String tripTypeCode;

	public String getStartingPrice() {
		return startingPrice;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public String getStartingDistance() {
		return startingDistance;
	}

	public String getStartingTime() {
		return startingTime;
	}

	public String getPricePerMin() {
		return pricePerMin;
	}

	public String getPricePerKm() {
		return pricePerKm;
	}

	public String getLongBeyondKm() {
		return longBeyondKm;
	}

	public String getLongBeyondPricePerKm() {
		return longBeyondPricePerKm;
	}

	/**
	 * The start and end times are separate strings with no ordering check here, so a window whose
	 * start is later than its end is left for the caller to handle.
	 */
	public String getNightStartTime() {
		return nightStartTime;
	}

	public String getNightEndTime() {
		return nightEndTime;
	}

	public String getNightPricePerMin() {
		return nightPricePerMin;
	}

}
