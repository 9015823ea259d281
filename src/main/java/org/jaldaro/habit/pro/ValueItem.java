/*
 * Pairs an int value with its display string; neither changes after construction, as no setters
 * exist.
 */
package org.jaldaro.habit.pro;

public final class ValueItem {
	private String display;
	
	private int value;
	
	public ValueItem(int value, String display) {
		this.display = display;
		this.value = value;
	}
	
	public final String getDisplay() {
		return this.display;
	}
	
	public final int getValue() {
		return this.value;
	}
}
