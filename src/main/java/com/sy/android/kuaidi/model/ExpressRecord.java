/*
 * Holds the seven text fields of one entry from the data array that ExpressQueryResult parses and
 * writes back. Each field has a plain getter and setter, with no checks or conversion.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

public final class ExpressRecord implements Serializable {
	private String start;
	private String end;
	private String weight;
	private String comName;
	private String price;
	private String date;
	/**
	 * Kept as a string like every other field here, including price, weight and date; this class
	 * does no numeric or boolean parsing.
	 */
	private String isPayFirst;

	public final String getStart() {
		return start;
	}

	public final void setStart(String start) {
		this.start = start;
	}

	public final String getEnd() {
		return end;
	}

	public final void setEnd(String end) {
		this.end = end;
	}

	public final String getWeight() {
		return weight;
	}

	public final void setWeight(String weight) {
		this.weight = weight;
	}

	public final String getComName() {
		return comName;
	}

	public final void setComName(String comName) {
		this.comName = comName;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getIsPayFirst() {
		return isPayFirst;
	}

	public final void setIsPayFirst(String isPayFirst) {
		this.isPayFirst = isPayFirst;
	}

}
