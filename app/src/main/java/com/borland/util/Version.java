package com.borland.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A version made of dot-separated non-negative numbers, such as "58.0.3029". Versions compare
 * component by component, a missing component counting as 0; equality needs the same components.
 */
public class Version implements Comparable<Version> {

	/** The version without any component. */
	public static final Version EMPTY = new Version("");

	private final List<Integer> mComponents;

	/**
	 * @param version dot-separated numbers; "" gives a version without components
	 * @throws NumberFormatException if a component is not a non-negative number
	 */
	public Version(String version) {
		// A null string throws NullPointerException from trim in parse, not NumberFormatException.
		this(parse(version));
	}

	private Version(List<Integer> components) {
		// Each list passed here is built fresh by parse or canonicalize and kept nowhere else, so
		// the components never change after construction.
		mComponents = Collections.unmodifiableList(components);
	}

	private static List<Integer> parse(String version) {
		List<Integer> components = new ArrayList<Integer>();
		String trimmed = version.trim();
		if (!trimmed.isEmpty()) {
			// The limit -1 keeps trailing empty parts, so "1." is checked as "1" and "" instead of
			// being read as "1".
			for (String component : trimmed.split("\\.", -1)) {
				if (!StringUtils.isDigits(component)) {
					throw new NumberFormatException("Invalid version: '" + version + "'");
				}
				// A digit string beyond int range, such as "99999999999", makes valueOf throw
				// NumberFormatException.
				components.add(Integer.valueOf(component));
			}
		}
		return components;
	}

	/**
	 * @return the parsed version, or {@code null} if the string is null or not a version
	 */
	public static Version tryParse(String version) {
		// Catching RuntimeException covers both the NullPointerException for null and the
		// NumberFormatException for a bad component.
		try {
			return new Version(version);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @return the higher of both versions; a {@code null} argument counts as lower than any version
	 */
	public static Version max(Version lhs, Version rhs) {
		if (lhs == null) {
			return rhs;
		}
		if (rhs == null) {
			return lhs;
		}
		// For equal versions, such as "1" and "1.0", lhs is returned.
		return lhs.compareTo(rhs) >= 0 ? lhs : rhs;
	}

	/**
	 * Cuts this version to the given number of components or pads it with zeros, for example
	 * "15.15063.0.0" with 3 gives "15.15063.0" and "1" with 2 gives "1.0". The empty version stays
	 * empty.
	 */
	public Version canonicalize(int numberOfComponents) {
		if (mComponents.isEmpty()) {
			return this;
		}
		List<Integer> components = new ArrayList<Integer>();
		// A count of 0 or less turns a non-empty version into an empty one.
		for (int i = 0; i < numberOfComponents; i++) {
			components.add(i < mComponents.size() ? mComponents.get(i) : Integer.valueOf(0));
		}
		return new Version(components);
	}

	public int getNumberOfComponents() {
		return mComponents.size();
	}

	/**
	 * @return the first component, 0 for the empty version
	 */
	public int getMajorVersion() {
		return getComponent(0);
	}

	private int getComponent(int index) {
		return index < mComponents.size() ? mComponents.get(index) : 0;
	}

	public String getVersionString() {
		return StringUtils.join(mComponents, ".");
	}

	public boolean isLowerThan(Version other) {
		return compareTo(other) < 0;
	}

	@Override
	public int compareTo(Version other) {
		// Missing components count as 0, so "1" and "1.0" compare as 0 while equals is false; a
		// TreeSet keeps only one of them, a HashSet keeps both.
		int length = Math.max(mComponents.size(), other.mComponents.size());
		for (int i = 0; i < length; i++) {
			// A null other throws NullPointerException.
			int result = Integer.compare(getComponent(i), other.getComponent(i));
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return getVersionString();
	}

	@Override
	public int hashCode() {
		return mComponents.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return mComponents.equals(((Version) obj).mComponents);
	}
}
