/*
 * Serializable bean describing one courier company: full name, English code, short name, logo
 * address, hotline, website, region and description, all held as Strings. Each value has a final
 * getter and setter that store and return it unchanged, without validation, so a field reads as
 * null until it is set. Both the class and its accessors are final, so no subclass can change how
 * the values are stored or read. The class declares no serialVersionUID, so Java serialization
 * uses the default one computed from the class shape.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

/**
 * <li>类描述: 快递公司信息
 */
public final class CompanyBrief implements Serializable {
    
    /** 快递公司名称 **/
    private String name;
    
    /** 快递公司英文代码 **/
    private String code;
    
    /** 快递公司简称 **/
    private String shortName;
    
    /** 快递公司Logo地址 **/
    private String logoUrl;
    
    /** 快递公司客服热线 **/
    private String hotline;
    
    /** 快递公司网站 **/
    private String website;
    
    /** 快递公司地区 **/
    private String region;
    
    /** 快递公司简介 **/
    private String description;
    
    /** 快递公司信息 **/
    public final String getName() {
        return name;
    }
    
    /** 快递公司信息 **/
    public final void setName(String name) {
        this.name = name;
    }
    
    /** 快递公司信息 **/
    public final String getCode() {
        return code;
    }
    
    /** 快递公司信息 **/
    public final void setCode(String code) {
        this.code = code;
    }
    
    /** 快递公司信息 **/
    public final String getShortName() {
        return shortName;
    }
    
    /** 快递公司信息 **/
    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }
    
    /** 快递公司信息 **/
    public final String getLogoUrl() {
        return logoUrl;
    }
    
    /** 快递公司信息 **/
    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    
    /** 快递公司信息 **/
    public final String getHotline() {
        return hotline;
    }
    
    /** 快递公司信息 **/
    public final void setHotline(String hotline) {
        this.hotline = hotline;
    }
    
    /** 快递公司信息 **/
    public final String getWebsite() {
        return website;
    }
    
    /** 快递公司信息 **/
    public final void setWebsite(String website) {
        this.website = website;
    }
    
    /** 快递公司信息 **/
    public final String getRegion() {
        return region;
    }
    
    /** 快递公司信息 **/
    public final void setRegion(String region) {
        this.region = region;
    }
    
    /** 快递公司信息 **/
    public final String getDescription() {
        return description;
    }
    
    /** 快递公司信息 **/
    public final void setDescription(String description) {
        this.description = description;
    }
}
