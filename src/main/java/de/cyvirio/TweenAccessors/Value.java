package de.cyvirio.TweenAccessors;

@SuppressWarnings("unused")
public class Value {

	private float val = 1;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}
}
