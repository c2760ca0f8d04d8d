/*
 * Serializable bean for a courier company's contact details: hotline, website, email, address,
 * city and postcode, all held as Strings. Getters and setters store and return values unchanged
 * with no checks, so an unset field reads as null. address has a setter but no getter, so it can
 * be filled but not read back through this class.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

/**
 * <li>类描述: 快递公司联系方式信息
 */
public final class ContactInfo implements Serializable {
    
    /** 快递公司服务热线电话 **/
    private String hotline;
    
    /** 网址 **/
    private String website;
    
    /** 邮件 **/
    private String email;
    
    /** 快递公司地址 **/
    private String address;
    
    private String city;
    
    private String postcode;
    
    public final String getHotline() {
        return hotline;
    }
    
    public final void setHotline(String hotline) {
        this.hotline = hotline;
    }
    
    public final String getWebsite() {
        return website;
    }
    
    public final void setWebsite(String website) {
        this.website = website;
    }
    
    public final String getEmail() {
        return email;
    }
    
    public final void setEmail(String email) {
        this.email = email;
    }
    
    public final String getCity() {
        return city;
    }
    
    public final void setAddress(String address) {
        this.address = address;
    }
    
    public final String getPostcode() {
        return postcode;
    }
    
    public final void setCity(String city) {
        this.city = city;
    }
    
    public final void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
