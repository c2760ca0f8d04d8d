/*
 * Parses a JSON reply into a list of CompanyDetail objects. parse reads the top-level "data"
 * array, copies each item's keys through cleanField into a new CompanyDetail, and collects the
 * results. Any JSONException throws away the whole result and returns null, while a reply without
 * "data" yields an object whose details list is empty. The list is a raw List, so callers must
 * cast its items to CompanyDetail.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 快递公司营业网点更详细信息
 */
public final class CompanyDetailList implements Serializable {

    /**
     * Starts empty, so a parsed reply without "data" still has a usable list; parse replaces this
     * list as a whole rather than adding to it.
     */
    List details = new ArrayList();

    public static CompanyDetailList parse(String jsonData) {

        JSONObject json;
        CompanyDetailList companyDetailList = null;

        try {
            json = new JSONObject(jsonData);
            companyDetailList = new CompanyDetailList();

            // has is checked first, but getJSONArray still throws if "data" is present and is not
            // an array, which ends in a null result.
            if (json.has("data")) {
                JSONArray jsonArray = json.getJSONArray("data");

                ArrayList companyDetails = new ArrayList();
                JSONObject eachCompanyObj;

                // An empty array gives an empty details list, not null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    eachCompanyObj = jsonArray.getJSONObject(i);
                    CompanyDetail companyDetail = new CompanyDetail();

                    // getString throws JSONException when a key is absent, so every key read in
                    // this loop must exist in every item; a single missing key makes parse return
                    // null for the whole reply.
                    String address = cleanField(eachCompanyObj.getString("address"));
                    companyDetail.setAddress(address);

                    // Kept as the raw string and not passed through cleanField.
                    String total = eachCompanyObj.getString("total");
                    companyDetail.setTotal(total);

                    String name = cleanField(eachCompanyObj.getString("name"));
                    companyDetail.setName(name);

                    String type = cleanField(eachCompanyObj.getString("type"));
                    companyDetail.setType(type);

                    String number = cleanField(eachCompanyObj.getString("number"));
                    companyDetail.setNumber(number);

                    String index = cleanField(eachCompanyObj.getString("index"));
                    companyDetail.setIndex(index);

                    String source = cleanField(eachCompanyObj.getString("source"));
                    companyDetail.setSource(source);

                    String url = cleanField(eachCompanyObj.getString("url"));
                    companyDetail.setUrl(url);

                    String companyId = cleanField(eachCompanyObj.getString("companyId"));
                    companyDetail.setCompanyId(companyId);

                    String xzqNumber = cleanField(eachCompanyObj.getString("xzqNumber"));
                    companyDetail.setXzqNumber(xzqNumber);

                    String xzqFullName = cleanField(eachCompanyObj.getString("xzqFullName"));
                    companyDetail.setXzqFullName(xzqFullName);

                    String mobile = cleanField(eachCompanyObj.getString("mobile"));
                    companyDetail.setMobile(mobile);

                    String tel = cleanField(eachCompanyObj.getString("tel"));
                    companyDetail.setTel(tel);

                    String qq = cleanField(eachCompanyObj.getString("qq"));
                    companyDetail.setQq(qq);

                    String linkman = cleanField(eachCompanyObj.getString("linkman"));
                    companyDetail.setLinkman(linkman);

                    String longitude = cleanField(eachCompanyObj.getString("longitude"));
                    companyDetail.setLongitude(longitude);

                    String latitude = cleanField(eachCompanyObj.getString("latitude"));
                    companyDetail.setLatitude(latitude);

                    String workArea = cleanField(eachCompanyObj.getString("workArea"));
                    companyDetail.setWorkArea(workArea);

                    String refuseArea = cleanField(eachCompanyObj.getString("refuseArea"));
                    companyDetail.setRefuseArea(refuseArea);

                    String fax = cleanField(eachCompanyObj.getString("fax"));
                    companyDetail.setFax(fax);

                    String remark = cleanField(eachCompanyObj.getString("remark"));
                    companyDetail.setRemark(remark);

                    String companyName = cleanField(eachCompanyObj.getString("companyName"));
                    companyDetail.setCompanyName(companyName);

                    String detailText = cleanField(eachCompanyObj.getString("detailText"));
                    companyDetail.setDetailText(detailText);

                    String companyNumber = cleanField(eachCompanyObj.getString("companyNumber"));
                    companyDetail.setCompanyNumber(companyNumber);

                    companyDetails.add(companyDetail);
                }

                companyDetailList.details = companyDetails;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any rows collected before the failure are dropped along with it.
            companyDetailList = null;
        }

        return companyDetailList;
    }

    // 清除空值、或者"-"、"NULL"等
    private static String cleanField(String value) {
        if (value == null) {
            value = "";
        } else if (value.equals("-") || value.equals("NULL") || value.equals("null")) {
            value = "";
        }
        return value;
    }

    /**
     * Returns the same raw list object of CompanyDetail that parse or setDetails stored, not a
     * copy.
     */
    public final List getDetails() {
        return details;
    }

    public final void setDetails(List details) {
        this.details = details;
    }
}
