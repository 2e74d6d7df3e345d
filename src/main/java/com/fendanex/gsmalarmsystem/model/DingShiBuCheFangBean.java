/*
 * Holder of one timer slot's text fields. DBHelper stores it, and DingshiActivity receives it as a
 * serialized intent extra.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * A timer slot (position 1 to 4) of a user: arming and disarming times "HH:mm" and weekdays (digits 1
 * to 7).
 */
public class DingShiBuCheFangBean implements Serializable {

	/**
	 * Kept fixed so that a serialized bean still reads back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String username;
	private String devicetitle;
	/**
	 * Together with username this forms the slot's database key; devicetitle is stored but is not
	 * part of that key.
	 */
	private String position;
	private String xingqi;
	private String bufang;
	private String chefang;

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

	public String getXingqi() {
		return xingqi;
	}

	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}

	public String getBufang() {
		return bufang;
	}

	public void setBufang(String bufang) {
		this.bufang = bufang;
	}

	public String getChefang() {
		return chefang;
	}

	public void setChefang(String chefang) {
		this.chefang = chefang;
	}
}
