/*
 * Holder of one saved panel, serializable so that MainActivity can pass it to the settings screen
 * in an intent.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * A saved panel: its name, 4-digit password, phone number and model. id is its row, 0 where it was
 * not read from the database.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by queryAllUser. DBHelper.alterUserAll updates by this id when it is above 0, and
	 * by username otherwise.
	 */
	private long id;
	/**
	 * username and devicetel are unique in the database, so a second panel with either value is
	 * not inserted.
	 */
	private String username;
	private String devicepaw;
	private String devicetel;
	private String devicetitle;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicepaw() {
		return devicepaw;
	}

	public void setDevicepaw(String devicepaw) {
		this.devicepaw = devicepaw;
	}

	public String getDevicetel() {
		return devicetel;
	}

	public void setDevicetel(String devicetel) {
		this.devicetel = devicetel;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}
}
