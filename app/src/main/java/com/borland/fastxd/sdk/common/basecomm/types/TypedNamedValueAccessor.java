package com.borland.fastxd.sdk.common.basecomm.types;

/**
 * A typed accessor that combines the name of the value with the known type. This is used to operate on a list of {@link NamedValue namedValues} to
 * avoid having to deal with the fact that {@link NamedValue namedvalue.getValue} returns an <code>Object</code>.
 * <p>
 * The advantages of using <code>TypedNamedValueAccessor</code> are:
 * <ul>
 * <li>the type is explicit, making it easier to access the value without the need to cast.</li>
 * <li>the accessor defines the name, which removes the danger of accessing the wrong value of the accessor is assigned the the correct constant.</li>
 * <li>you can always have an overview where and how a given value is accessed just by finding the usage of this accessor.</li>
 * 
 * </ul>
 */
public class TypedNamedValueAccessor<T> {

	private final String name;

	/**
	 * The name is not checked. T is erased and never compared with the stored value, so the typing
	 * holds only as long as every writer uses the same accessor.
	 */
	public TypedNamedValueAccessor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
