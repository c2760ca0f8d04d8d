package com.lannoria.shareAD.config;

import java.io.Serializable;

/**
 * Persisted by Java serialization: OfferPrefs.loadServiceConfig reads it back from preferences. No
 * serialVersionUID is declared, so renaming, retyping or removing fields changes the computed one.
 * A copy stored by another build then fails with an IOException, which loadServiceConfig catches,
 * returning null.
 */
public final class ServiceConfig implements Serializable {

	private String appName;
	/**
	 * Compared by UpdateChecker.checkUpdate with the installed versionCode. The comparison is
	 * numeric when both parse as ints, so keep it a plain integer string.
	 */
	private String versionCode;
	/**
	 * ParamEncoder.encodeParams uses this as the cipher key whenever a config is stored, even if
	 * this value is null.
	 */
	private String key;
	private String channel;
	private String serverUrl;
	private String token;
	private String userId;
	private String deviceId;
	private String sign;
	private String updateTitle;
	private String updateContent;
	private String bannerUrl;
	private String iconUrl;

	/**
	 * @return the versionCode
	 */
	public final String getVersionCode() {
		return versionCode;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return key;
	}

	/**
	 * @param versionCode
	 *            the versionCode to set
	 */
	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @return the updateTitle
	 */
	public final String getUpdateTitle() {
		return updateTitle;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @return the updateContent
	 */
	public final String getUpdateContent() {
		return updateContent;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the bannerUrl
	 */
	public final String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * @param serverUrl
	 *            the serverUrl to set
	 */
	public final void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * @return the iconUrl
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public final void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param updateTitle
	 *            the updateTitle to set
	 */
	public final void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	/**
	 * @param updateContent
	 *            the updateContent to set
	 */
	public final void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	/**
	 * @param bannerUrl
	 *            the bannerUrl to set
	 */
	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * @param iconUrl
	 *            the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
