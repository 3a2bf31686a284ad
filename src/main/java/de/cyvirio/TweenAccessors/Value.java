/*
 * Holds one mutable float that starts at 1 and has a plain getter and setter.
 */
package de.cyvirio.TweenAccessors;

public class Value {

	private float val = 1;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}
}
