/*
 * Time-of-day slots, each with an int code and a lookup from a code back to its slot.
 */
package com.galrinia.ui.enums;

public enum Slot {
	ALL_DAY(0),
	MORNING(1),
	AFTERNOON(2),
	EVENING(3),
	NIGHT(4);

	final int value;

	private Slot(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * An unknown code, such as -1, returns null rather than throwing.
	 */
	public static Slot getByValue(final int value) {
		for (Slot slot: Slot.values()) {
			if (value == slot.value) {
				return slot;
			}
		}
		return null;

	}
}
