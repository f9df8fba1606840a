/*
 * Plain holder for a device attribute's type, name, value and level, with toString joining name,
 * value and level between looked-up separators.
 */
package com.ixtavio.acs.st.entity;

import app.strings.StringLookup;

public class DeviceInfo {
	public int type;
	public String name;
	public String value;
	public int level;

	@Override
	public String toString() {
		return StringLookup.lookup("", "")+ name +StringLookup.lookup("", "") + value +StringLookup.lookup("", "") + level + "";
	}

}
