package com.borland.fastxd.common.attributes;

import com.borland.fastxd.common.types.Rect;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * a named attribute of an object definition together with the kind of content it represents.
 * 
 */
public class ObjectDefinitionAttribute<T>  implements Serializable
{
	/**
	 * Keep this value fixed while the serialized form stays compatible; changing it makes
	 * previously serialized attributes fail to deserialize.
	 */
	private static final long serialVersionUID = 3629984394306429488L;

	private final ContentType mContentType;
	private final String mName;

	public ObjectDefinitionAttribute(String name, ContentType contentType)
	{
		mName = name;
		mContentType = contentType;
	}

	public boolean isContentType(ContentType contentType)
	{
		// True when every bit of this attribute's content type is also set in the argument. So
		// passing ALL always matches, and passing a single flag matches only attributes whose type
		// is that flag alone (or zero). Example: attribute type 2 checked against ALL (15) gives 2
		// & 15 = 2, which is true.
		return (mContentType.getValue() & contentType.getValue()) == mContentType.getValue();
	}

	public String getName()
	{
		return mName;
	}

	@Override
	public String toString()
	{
		return getName();
	}

	public static class CustomAttributes
	{
		public static final String FORCE_HIERARCHY_UPDATE = "ForceHierarchyUpdate";
		public static final String USE_CACHED_OBJECT_DEFINITION = "UseCachedObjectDefinition";
		public static final String GET_GEOMETRIC_ATTRIBUTES= "GetGeometricAttributes";
		public static final String NATIVE_WINDOW = "NativeWindow=";

		private CustomAttributes()
		{
		}

	}

	/**
	 * Typesafeenum explaining what an attribute represents<br>
	 * Values are bit flags that can be combined.
	 */
	public static class ContentType implements Serializable
	{
		/*
		 * these attributes represent administrative information that are not part of the matching process directly.
		 * they are simply copied over when merged or used as a hint.
		 * e.g. the object's handle and windowId are in this category.
		 * a locator will never contain those attributes
		 */
		public static final ContentType ADMINISTRATIVE = new ContentType(1);
		/*
		 * these attribute are used directly for matching. During matching the objectdefinition is converted into
		 * a tree. These attributes will occur in this tree and will be used for matching it.
		 */
		public static final ContentType MATCHREMOTE = new ContentType(2);
		/*
		 * these attribute are used only to get a first list of matching objects.
		 * use a MachLocal attribute as a hint into the remote locator structure
		 * to select the correct proxy to match remote.
		 * for example class is a matchlocal property needed to hint to the proxies of the same class
		 */
		public static final ContentType MATCHLOCAL = new ContentType(4);
		/*
		 * these attributes are used as geometric regions in do actions. e.g. distance etc.
		 * they must get adjusted if the runtime baseline differs from the recorded one.
		 */
		public static final ContentType GEOMETRIC = new ContentType(8);

		/**
		 * convenience-instance for all values
		 */
		public static final ContentType ALL = combine(ADMINISTRATIVE, MATCHREMOTE, MATCHLOCAL, GEOMETRIC);

		/**
		 * Not final, because combine builds its result by OR-ing bits into a fresh instance.
		 * Callers must not change it afterwards, since hashCode and equals depend on it.
		 */
		private int value;

		public ContentType(int value)
		{
			this.value = value;
		}

		/**
		 * ORs the flags of all the arguments together. With no arguments the result is 0, which
		 * matches nothing except another zero type. Example: combine(MATCHREMOTE, GEOMETRIC) gives
		 * 2 | 8 = 10.
		 */
		public static ContentType combine(ContentType... contentTypes)
		{
			ContentType result = new ContentType(0);
			for (ContentType contentType : contentTypes)
			{
				result.value |= contentType.getValue();
			}

			return result;
		}

		public int getValue()
		{
			return value;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + value;
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ContentType other = (ContentType) obj;
			if (value != other.value)
				return false;
			return true;
		}
	}


	/**
	 * contains all generic attributes used by agent internal algorithms (e.g. to find objects remotely).
	 */
	public static class KnownAttributes
	{
		/**
		 * Must be declared before the attribute constants, because static initializers run in
		 * textual order and createAndAdd writes into this map. The map is keyed by name, so
		 * registering a duplicate name replaces the earlier entry.
		 */
		private static Map<String, ObjectDefinitionAttribute> allKnownAttributes = new LinkedHashMap<String, ObjectDefinitionAttribute>();

		public static final ObjectDefinitionAttribute<Integer> ADMINISTRATIVE_OBJECTHANDLE = createAndAdd("objectHandle", ContentType.ADMINISTRATIVE);
		public static final ObjectDefinitionAttribute<Integer> ADMINISTRATIVE_SPYID = createAndAdd("spyId", ContentType.ADMINISTRATIVE);
		public static final ObjectDefinitionAttribute<Integer> MATCH_INDEX = createAndAdd("index", ContentType.MATCHLOCAL);
		public static final ObjectDefinitionAttribute<String> MATCH_COMMONCLASS = createAndAdd("commonClass", ContentType.MATCHLOCAL);
		public static final ObjectDefinitionAttribute<String> MATCH_CAPTION = createAndAdd("caption", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute<Rect> MATCH_RECT = createAndAdd("rect", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute<Double> ADMINISTRATIVE_DEVICE_PIXEL_RATIO = createAndAdd("devicePixelRatio", ContentType.ADMINISTRATIVE);
		public static final ObjectDefinitionAttribute<Boolean> ADMINISTRATIVE_IS_WEBDRIVER_OBJECT = createAndAdd("isSilkWebDriverObject", ContentType.ADMINISTRATIVE);
		public static final ObjectDefinitionAttribute<Double> ADMINISTRATIVE_BROWSER_ZOOM_FACTOR = createAndAdd("zoomFactor", ContentType.ADMINISTRATIVE);
		public static final ObjectDefinitionAttribute<String> ADMINISTRATIVE_BROWSER_TAG_NAME = createAndAdd("tagName", ContentType.ADMINISTRATIVE);

		public static final ObjectDefinitionAttribute<String> MATCH_PRIORLABEL = createAndAdd("priorlabel", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute<String> MATCH_WINDOWID = createAndAdd("windowid", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute<String> MATCH_BROWSER_TYPE = createAndAdd("browsertype", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute<String> MATCH_CLASS_NAME = createAndAdd("className", ContentType.MATCHREMOTE);
		public static final ObjectDefinitionAttribute MATCH_WINDOW_CLASS_NAME = createAndAdd("windowClassName", ContentType.MATCHREMOTE);
		
		/**
		 * contains a set of internal attributes that are not exposed as properties
		 */
		private static final Set<String> IGNORED_ATTRIBUTES = createIgnoredAttributes();
		
		public static boolean exposeAttributeAsProperty(String attributeName)
		{
			return !IGNORED_ATTRIBUTES.contains(attributeName);
		}

		private KnownAttributes()
		{
		}

		/**
		 * Registers the attribute so isStandardAttribute can find it by name. It is synchronized
		 * because callers outside this class may also register attributes.
		 */
		public static synchronized <T> ObjectDefinitionAttribute<T> createAndAdd(String name, ContentType contentType)
		{
			ObjectDefinitionAttribute<T> attribute = new ObjectDefinitionAttribute<T>(name, contentType);
			allKnownAttributes.put(name, attribute);
			return attribute;
		}
		
		public static boolean isStandardAttribute(String name)
		{
			return allKnownAttributes.get(name)!=null;
		}

		private static Set<String> createIgnoredAttributes()
		{
			Set<String> attributes = new HashSet<String>();
			attributes.add(ADMINISTRATIVE_OBJECTHANDLE.getName());
			attributes.add(ADMINISTRATIVE_SPYID.getName());
			attributes.add(MATCH_RECT.getName());
			attributes.add(ADMINISTRATIVE_DEVICE_PIXEL_RATIO.getName());
			attributes.add(ADMINISTRATIVE_IS_WEBDRIVER_OBJECT.getName());
			attributes.add(ADMINISTRATIVE_BROWSER_ZOOM_FACTOR.getName());
			attributes.add(ADMINISTRATIVE_BROWSER_TAG_NAME.getName());
			attributes.add(MATCH_COMMONCLASS.getName());
			attributes.add(MATCH_INDEX.getName());
			return attributes;
		}
	}
}
