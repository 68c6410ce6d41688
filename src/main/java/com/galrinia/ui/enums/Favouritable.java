/*
 * Kinds of item a user can mark as a favourite, each tied to a fixed int code, with a reverse
 * lookup from code to constant.
 */
package com.galrinia.ui.enums;

public enum Favouritable {
	COMPETITION(0),
	COMPETITOR(1),
	EVENT(2),
	GROUP(3),
	ROUND(4);

	final int value;

	private Favouritable(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans the constants in turn; a code with no match, such as 7, returns null.
	 */
	public static Favouritable getByValue(final int value) {
		for (Favouritable favouritable: Favouritable.values()) {
			if (value == favouritable.value) {
				return favouritable;
			}
		}
		return null;
	}
}
