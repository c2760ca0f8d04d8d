/*
 * Turns a JSON reply into a count and a list of ExpressRecord objects, and writes them back out as
 * JSON text. parse reads the count field and each entry of the data array. toJson emits the same
 * keys and writes count as a quoted string, which parse can read back.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快递查询Model
 * 
 */
public final class ExpressQueryResult implements Serializable {

	private int count;// 记录数量
	private List records = new ArrayList();// 记录List

	/**
	 * 解析 JSON
	 * 
	 * @param str 需要解析的json字符串
	 * @return 解析后的ExpressQueryResult对象
	 */
	public static ExpressQueryResult parse(String str) {
		// Stays null if the text is not a JSON object, because the constructor throws before
		// result is assigned.
		ExpressQueryResult result = null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			result = new ExpressQueryResult();
			if (jsonObject.has("count")) {
				String countS = jsonObject.optString("count");
				// optString gives "" for a missing value and "null" for a JSON null; in both cases
				// count stays 0. A non-numeric count throws, the exception is caught, and the
				// result keeps its default empty record list.
				if (countS != null && !countS.equals("")
						&& !countS.equals("null")) {
					result.setCount(Integer.valueOf(jsonObject
							.optString("count")));
				}
			}

			List recordList = new ArrayList();
			if (jsonObject.has("data")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					final ExpressRecord record = new ExpressRecord();
					record.setStart(jsonObj.optString("start"));
					record.setEnd(jsonObj.optString("end"));
					record.setDate(jsonObj.optString("date"));
					record.setIsPayFirst(jsonObj.optString("isPayFirst"));
					record.setPrice(jsonObj.optString("price"));
					record.setWeight(jsonObj.optString("weight"));
					record.setComName(jsonObj.optString("comName"));
					recordList.add(record);
				}
			}
			// Reached only if every data entry parsed; otherwise the caught exception leaves the
			// default empty list in place.
			result.setRecords(recordList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	

	/**
	 * 记录List
	 */
	public final List getRecords() {
		return records;
	}

	/**
	 * 记录数量
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * 记录List
	 */
	public final void setRecords(List evos) {
		this.records = evos;
	}

	public final String toJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"count\":\"" + count + "\",");
		sb.append("\"data\":[");
		// Field values are concatenated as they are, so a null field becomes the quoted text
		// "null". A comma goes between entries but not after the last one.
		for (int i = 0; i < records.size(); i++) {
			sb
					.append("{\"comName\":\""
							+ ((ExpressRecord) records.get(i)).getComName()
							+ "\",\"price\":\""
							+ ((ExpressRecord) records.get(i)).getPrice()
							+ "\",\"isPayFirst\":\""
							+ ((ExpressRecord) records.get(i)).getIsPayFirst()
							+ "\",\"start\":\""
							+ ((ExpressRecord) records.get(i)).getStart()
							+ "\",\"end\":\""
							+ ((ExpressRecord) records.get(i)).getEnd()
							+ "\",\"date\":\""
							+ ((ExpressRecord) records.get(i)).getDate()
							+ "\",\"weight\":\""
							+ ((ExpressRecord) records.get(i)).getWeight()
							+ "\"}");
			if (i != records.size() - 1)
				sb.append(",");
		}
		sb.append("]}");
		return sb.toString();
	}
}
