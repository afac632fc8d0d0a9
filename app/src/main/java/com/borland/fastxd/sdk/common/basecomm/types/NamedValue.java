package com.borland.fastxd.sdk.common.basecomm.types;

/**
 * A value together with its name, e.g. a parameter or an attribute sent over the wire.
 */
public class NamedValue {
	private final String mName;
	private Object mValue;

	public NamedValue(String name, Object value) {
		mName = name;
		mValue = value;
	}

	/**
	 * Takes the name from the accessor, so the value can later be read back through the same
	 * accessor with its type.
	 */
	public <T> NamedValue(TypedNamedValueAccessor<T> accessor, T value) {
		this(accessor.getName(), value);
	}

	public String getName() {
		return mName;
	}

	public Object getValue() {
		return mValue;
	}

	public void setValue(Object value) {
		mValue = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof NamedValue))
			return false;
		NamedValue other = (NamedValue) obj;
		// deepEquals compares arrays by content, so two values holding equal byte arrays count as
		// equal.
		return java.util.Objects.equals(mName, other.mName) && java.util.Objects.deepEquals(mValue, other.mValue);
	}

	@Override
	public int hashCode() {
		// Only the name is hashed, which stays consistent with equals and keeps the hash stable
		// when setValue changes the value.
		return java.util.Objects.hashCode(mName);
	}

	@Override
	public String toString() {
		return mName + "=" + mValue;
	}
}
