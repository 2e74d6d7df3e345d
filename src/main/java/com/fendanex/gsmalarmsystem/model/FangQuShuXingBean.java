/*
 * Holder of one zone's saved attributes as text; DBHelper keys the record by username, devicetitle
 * and position.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * Saved attributes of a zone (position) of a user and model: the type's index in the grid, the
 * display flag and the normally-closed flag.
 */
public class FangQuShuXingBean {

	private String username;
	private String devicetitle;
	private String position;
	/**
	 * xinXi, isShow and isYouXian are the only fields that queryFangQuShuXingBean fills. The three
	 * key fields come back null from it and must be taken from the lookup bean.
	 */
	private String xinXi;
	private String isShow;
	private String isYouXian;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getXinXi() {
		return xinXi;
	}

	public void setXinXi(String xinXi) {
		this.xinXi = xinXi;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsYouXian() {
		return isYouXian;
	}

	public void setIsYouXian(String isYouXian) {
		this.isYouXian = isYouXian;
	}
}
