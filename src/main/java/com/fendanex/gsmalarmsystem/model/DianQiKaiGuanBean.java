/*
 * Holder of the three text columns that DBHelper stores per username: the username, cid and
 * dianqi, at most one record per username.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * A user's CID record.
 */
public class DianQiKaiGuanBean {

	private String username;
	private String cid;
	private String dianqi;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getDianqi() {
		return dianqi;
	}

	public void setDianqi(String dianqi) {
		this.dianqi = dianqi;
	}
}
