/*
 * Pair of a display name and a code string, both fixed when the object is built.
 */
package com.fendanex.gsmalarmsystem.model;

/**
 * A zone type: the name shown in the grid and the code sent for it.
 */
public class CmdBean {

	private String name;
	private String code;

	public CmdBean(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
