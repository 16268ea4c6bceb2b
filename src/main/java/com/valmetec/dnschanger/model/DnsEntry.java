/*
 * Holds one server for the list: a name and an address fixed at creation, whether the user added
 * it, and a selection flag, which is its only mutable state.
 */
package com.valmetec.dnschanger.model;

public class DnsEntry {
	private final String name;
	private final String value;
	private final boolean userDefined;
	private boolean selected;

	public DnsEntry(String name, String value, boolean userDefined, boolean selected) {
		this.name = name;
		this.value = value;
		this.userDefined = userDefined;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isUserDefined() {
		return userDefined;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
