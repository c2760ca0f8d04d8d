/*
 * Serializable bean for one row of a courier branch listing: id, region, detail text, branch name,
 * phone, address and opening hours, all held as Strings. Each value has a final getter and setter
 * that store and return it unchanged, with no validation, so a field reads as null until it is
 * set. The class declares no serialVersionUID, so Java serialization uses the default one computed
 * from the class shape.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

/**
 * <li>类描述: 快递公司营业网点某行信息
 */
public final class BranchRow implements Serializable {
    
    /** 网点id **/
    private String id;
    
    /** 网点所在地区 * */
    private String city;
    
    /** 详细信息 * */
    private String detail;
    
    /** 营业网点名称 * */
    private String companyName;
    
    /** 联系电话 * */
    private String phone;
    
    /** 联系地址 * */
    private String address;
    
    /** 营业时间 * */
    private String hours;
    
    /** 网点id **/
    public final String getId() {
        return id;
    }
    
    /** 网点id **/
    public final void setId(String id) {
        this.id = id;
    }
    
    /** 网点所在地区 * */
    public final String getCity() {
        return city;
    }
    
    /** 网点所在地区 * */
    public final void setCity(String city) {
        this.city = city;
    }
    
    /** 详细信息 * */
    public final String getDetail() {
        return detail;
    }
    
    /** 详细信息 * */
    public final void setDetail(String detail) {
        this.detail = detail;
    }
    
    /** 营业网点名称 * */
    public final String getCompanyName() {
        return companyName;
    }
    
    /** 营业网点名称 * */
    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    /** 联系电话 * */
    public final String getPhone() {
        return phone;
    }
    
    /** 联系电话 * */
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    
    /** 联系地址 * */
    public final String getAddress() {
        return address;
    }
    
    /** 联系地址 * */
    public final void setAddress(String address) {
        this.address = address;
    }
    
    /** 营业时间 * */
    public final String getHours() {
        return hours;
    }
    
    /** 营业时间 * */
    public final void setHours(String hours) {
        this.hours = hours;
    }
}
