/*
 * Keeps a name-keyed registry of common data types, each tying a name to one or more Java classes,
 * and converts values and strings into them. The static constants register themselves through
 * create() while the class initializes. valueOf looks names up in that registry and builds list
 * and object-definition types on the fly for prefixed names. forValue picks a type for a runtime
 * value, and convertStringValue turns text into an instance of a type's first Java class. The
 * methods that add to the registry synchronize on the class.
 */
package com.borland.fastxd.common.types;

import com.borland.fastxd.common.exception.CommonDataTypeFormatException;
import com.borland.util.NullCheck;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class CommonDataType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mName;

	/**
	 * Accepted Java classes; the first one is the primary type that getType returns and that
	 * string conversion targets.
	 */
	private final Class<?>[] mJavaTypes;

	/**
	 * A LinkedHashMap keeps registration order, which decides ties in forValue's scan; it must be
	 * declared before the constants below because static initializers run from top to bottom.
	 */
	private static final Map<String, CommonDataType> sAllTypes = new LinkedHashMap<String, CommonDataType>();

	public final static CommonDataType VOID = create("void", Void.class);
	
	public final static CommonDataType INTEGER = create("integer", Integer.class);

	public final static CommonDataType REAL = create("real", Double.class);

	public final static CommonDataType STRING = create("string", String.class);

	public final static CommonDataType BOOLEAN = create("boolean", Boolean.class);

	public final static CommonDataType POINT = create("point", Point.class);

	public final static CommonDataType MODSTATE = create("modifierkeystate", ModifierKeyState.class);

	public final static CommonDataType OBJECT = create("object", Object.class);

	public final static CommonDataType LIST = create("list", List.class);

	public final static CommonDataType KEYDATA = create("keydata", TechDomainKeyData.class);

	public final static CommonDataType DATE = create("date", Date.class);

	public final static CommonDataType COLOR = create("color", Color.class);

	public final static CommonDataType TEXTPOSITION = create("textposition", TextPosition.class);

	public final static CommonDataType TEXTRANGE = create("textrange", TextRange.class);

	public final static CommonDataType RANGE = create("range", Range.class);

	public final static CommonDataType ITEMIDENTIFIER = create("itemidentifier", ItemIdentifier.class);

	public final static CommonDataType ITEMPATH = create("itempath", ItemPath.class);

	/**
	 * Accepts both handles and definitions; getType reports ObjectHandle.
	 */
	public final static CommonDataType OBJECTDEFINITION = create("objectdefinition", new Class<?>[] { ObjectHandle.class, ObjectDefinition.class });

	public final static CommonDataType TREE = create("tree", Tree.class);

	/**
	 * INDEX and MOUSEBUTTON share Integer with INTEGER, so only their names tell them apart.
	 */
	public final static CommonDataType INDEX = create("index", Integer.class);
	
	public final static CommonDataType MOUSEBUTTON = create("mousebutton", Integer.class);	
	
	public final static CommonDataType RECT = create("rect", Rect.class);
	
	/**
	 * FILE shares String with STRING.
	 */
	public final static CommonDataType FILE = create("file", String.class);
	
	public final static CommonDataType FINDOPTIONS = create("findoptions", FindOptions.class);
	
	public final static CommonDataType CLICKTYPE = create("clicktype", ClickType.class);
	
	public final static CommonDataType IMAGE_ASSET = create("imageAsset", Image.class);
	
	public final static CommonDataType DISPLAY_ORIENTATION = create("displayorientation", DisplayOrientation.class);

	public CommonDataType(String commonName, Class<?> javaType) {
		mName = commonName;
		mJavaTypes = new Class[] {javaType};
	}

	public CommonDataType(String commonName, Class<?>[] javaTypes) {
		mName = commonName;
		mJavaTypes = javaTypes;
	}

	/**
	 * A null object matches every type; otherwise its class must be assignable to at least one
	 * accepted class, e.g. an ArrayList matches LIST.
	 */
	public boolean isObjectAssignableFrom(Object object) {
		if (object == null) {
			return true;
		}

		for (int i = 0; i < mJavaTypes.length; i++) {
			if (mJavaTypes[i].isAssignableFrom(object.getClass())) {
				return true;
			}
		}

		return false;
	}

	public Class<?> getType() {
		return mJavaTypes[0];
	}

	public String getName() {
		return mName;
	}


	/**
	 * Creates and adds a new CommonDataType which will be part of the set of CommonDataTypes
	 * returned by {@link #getAllTypes()}. If a type with the given name is already
	 * registered, that type is returned instead.
	 *
	 * @param commonDataType	the name of the type
	 * @param javaClass 		the java representation for this type
	 * @return the registered type
	 */
	public static synchronized CommonDataType addCommonDataType(String commonDataType, Class<?> javaClass) {
		// Unlike create, this keeps an existing registration; create replaces whatever is
		// registered under the same name.
		if (!sAllTypes.containsKey(commonDataType)) {
			return create(commonDataType, javaClass);
		}
		else {
			return sAllTypes.get(commonDataType);
		}
	}

	public synchronized static CommonDataType valueOf(String name) {

		// Registered names win. Otherwise a "listof" prefix builds a TypedList of the remaining
		// name, resolved recursively, so "listofinteger" gives a list of INTEGER and
		// "listoflistofstring" nests. An unregistered name with the "objectdefinition" prefix,
		// e.g. "objectdefinitionButton", gives a TypedObjectDefinition. Other unknown names throw
		// IllegalArgumentException, and a null name throws NullPointerException at startsWith.
		if (getEnumByName(name) != null) {
			return getEnumByName(name);
		}
		else if (name.startsWith("listof")) {
			String elementType = name.replaceFirst("listof", "");
			return new TypedList(valueOf(elementType));
		}
		else if (name.startsWith("objectdefinition")){
			String objectDefinitionName = name.replaceFirst("objectdefinition", "");
			return new TypedObjectDefinition(objectDefinitionName);
		}
		else {
			throw new IllegalArgumentException("no common data type with the name '" + name + "' is registered");
		}
	}

	private static CommonDataType getEnumByName(String name) {
		return sAllTypes.get(name);
	}

	private static synchronized Collection<CommonDataType> getAllTypes() {
		// Returns a read-only live view of the registry, not a copy.
		return Collections.unmodifiableCollection(sAllTypes.values());
	}


	/**
	 * Returns the most specific data type the value can be assigned to
	 */
	public static CommonDataType forValue(Object value) {
		// Integer and String values are matched before the registry scan, so INDEX, MOUSEBUTTON
		// and FILE are never chosen for them; null maps to OBJECT.
		if (value == null) {
			return OBJECT;
		}
		else if (value instanceof Integer){
			return INTEGER;
		}
		else if (value instanceof String){
			return STRING;
		}
		else if (value instanceof List) {
			List<?> list = (List<?>) value;
			if (list.isEmpty()) {
				return LIST;
			}
			else {
				// A non-empty list is typed by its first element alone, e.g. [1, "a"] gives a list
				// of INTEGER.
				Object firstElement = list.iterator().next();
				CommonDataType elementType = forValue(firstElement);
				return (elementType == null) ? LIST : new TypedList(elementType);
			}
		}

		// The scan keeps the most specific match, and a later candidate replaces the current one
		// when its primary class is the same as or a subclass of the current one's. For example, a
		// Point value first matches POINT, and the later OBJECT does not replace it because Point
		// is not assignable from Object.
		CommonDataType result = null;
		for (CommonDataType commonType : getAllTypes()) {
			if (commonType.isObjectAssignableFrom(value)) {
				if (result == null) {
					result = commonType;
				}
				else if (result.getType().isAssignableFrom(commonType.getType())) {
					result = commonType;
				}
			}
		}
		return result;
	}

	/**
	 * Registers unconditionally, replacing any type already held under that name; the public
	 * constructors do not register at all.
	 */
	public static synchronized CommonDataType create(String commonDataType, Class<?> javaClass) {
		CommonDataType type = new CommonDataType(commonDataType, javaClass);
		sAllTypes.put(commonDataType, type);

		return type;
	}

	private static synchronized CommonDataType create(String commonDataType, Class<?>[] javaClasses) {
		CommonDataType type = new CommonDataType(commonDataType, javaClasses);
		sAllTypes.put(commonDataType, type);

		return type;
	}


	/**
	 * Only registered common data types are supported
	 */
	protected Object convertStringValue(String value) {
		// The primary class decides the path: String returns the text unchanged, a TypedList
		// splits it, and any other class goes through a static valueOf(String) found by
		// reflection.
		Class<?> cls = getType();
		if (cls == String.class) {
			return value;
		}
		else if (this instanceof TypedList) {
			CommonDataType elementType = ((TypedList)this).getElementType();

			// Each comma-separated piece is trimmed and converted with the element type, e.g. "1,
			// 2,3" for a list of INTEGER gives [1, 2, 3]; an empty string gives one empty piece.
			String[] listElements = value.split(",");
			List<Object> converted = new ArrayList<Object>();
			for (int i = 0; i < listElements.length; i++) {
				String listElement = listElements[i];
				listElement = listElement.trim();

				converted.add(elementType.convertStringValue(listElement));
			}

			return converted;
		}
		else {
			try {
				// as all supported native data types implement the valueOf(String) method
				Method valueOf = cls.getMethod("valueOf", String.class);
				Object converted = valueOf.invoke(null, value);
				return converted;
			}
			catch (Exception e) {
				throw new CommonDataTypeFormatException("Can't convert value '" + value + "' into type '" + cls + "'");
			}
		}
	}

	public static Object convertStringValue(String value, CommonDataType type) {
		NullCheck.checkNotNull(type);

		return type.convertStringValue(value);
	}


	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Equality and hashing use only the name, so two types with the same name but different
	 * classes are equal; the getClass() check keeps a TypedList from equalling a plain
	 * CommonDataType.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CommonDataType other = (CommonDataType) obj;
		if (mName == null) {
			if (other.mName != null)
				return false;
		} else if (!mName.equals(other.mName))
			return false;
		return true;
	}
}
