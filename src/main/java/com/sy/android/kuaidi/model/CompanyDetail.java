/*
 * Serializable bean for one branch record, filled one field at a time by CompanyDetailList.parse
 * from the JSON "data" array. Every field is a String, and every field except total passes through
 * cleanField, so the markers "-", "NULL" and "null" arrive here as empty strings. Only some fields
 * have getters: type, number, index, source, companyId, xzqNumber, longitude, latitude and
 * companyNumber can be written but not read back through this class.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

/**
 * 快递公司营业网点更详细信息
 */
public final class CompanyDetail implements Serializable {
    
	/**
	 * Copied from the JSON "total" string without a cleanField pass, so a "-" or "null" value is
	 * kept here as text.
	 */
	private String total;
    private String address;
    private String name;
    private String type;
    private String number;
    private String index;
    private String source;
    private String url;
    private String companyId;
    /**
     * xzqNumber and xzqFullName come from JSON keys of the same names; only the full name has a
     * getter.
     */
    private String xzqNumber;
    private String xzqFullName;
    private String mobile;
    private String tel;
    private String qq;
    private String linkman;
    /**
     * The coordinates stay as the strings the JSON held; nothing here turns them into numbers.
     */
    private String longitude;
    private String latitude;
    /**
     * workArea and refuseArea hold free text from the JSON and are returned through their getters
     * unchanged.
     */
    private String workArea;
    private String refuseArea;
    private String fax;
    private String remark;
    private String companyName;
    private String detailText;
    private String companyNumber;
    
    public final String getTotal() {
		return total;
	}

	public final void setTotal(String total) {
		this.total = total;
	}

	/** 网点地址 **/
    public final String getAddress() {
        return address;
    }
    
    /** 网点地址 **/
    public final void setAddress(String address) {
        this.address = address;
    }
    
    /** 营业网点名称 **/
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    /** 网点链接 **/
    public final String getUrl() {
        return url;
    }
    
    public final void setType(String type) {
        this.type = type;
    }
    
	public final String getXzqFullName() {
		return xzqFullName;
	}
    
    public final void setNumber(String number) {
        this.number = number;
    }
    
    /** 移动电话 **/
    public final String getMobile() {
        return mobile;
    }
    
    public final void setIndex(String index) {
        this.index = index;
    }
    
    /** 座机电话 **/
    public final String getTel() {
        return tel;
    }
    
    public final void setSource(String source) {
        this.source = source;
    }
    
    /** 网点QQ **/
    public final String getQq() {
        return qq;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    /** 联系人 **/
    public final String getLinkman() {
        return linkman;
    }
    
    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    
    /** 网点工作区 **/
    public final String getWorkArea() {
        return workArea;
    }
    
    public final void setXzqNumber(String xzqNumber) {
        this.xzqNumber = xzqNumber;
    }
    
    /** 网点拒绝区 **/
    public final String getRefuseArea() {
        return refuseArea;
    }
    
    public final void setXzqFullName(String xzqFullName) {
        this.xzqFullName = xzqFullName;
    }
    
    /** 网点Fax **/
    public final String getFax() {
        return fax;
    }
    
    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    /** 网点备注 **/
    public final String getRemark() {
        return remark;
    }
    
    public final void setTel(String tel) {
        this.tel = tel;
    }
    
    /** 公司名称 **/
    public final String getCompanyName() {
        return companyName;
    }
    
    public final void setQq(String qq) {
        this.qq = qq;
    }
    
    /** 网点详细信息 **/
    public final String getDetailText() {
        return detailText;
    }
    
    public final void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public final void setRefuseArea(String refuseArea) {
        this.refuseArea = refuseArea;
    }

    public final void setFax(String fax) {
        this.fax = fax;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public final void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }
}
