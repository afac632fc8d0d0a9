/*
 * Holds a mutable, serializable description of a native object: OS handle, process and thread IDs,
 * rectangle, class and module names, the tech domain's name, DPI awareness, and a list of typed
 * custom attributes. Setters and getters store and return references directly. toString prints
 * only fields that differ from their defaults. equals and hashCode compare every field except DPI
 * awareness.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValueUtil;
import com.borland.util.NullCheck;
import com.borland.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkObject implements Serializable {
	private static final long serialVersionUID = 5180733303758582349L;

	/**
	 * Constants that hold the state of DPI Awareness.
	 */
	public static final int INVALID_AWARENESS = -1;
	/**
	 * INVALID_AWARENESS is the starting value of mDpiAwareness until a setter runs.
	 */
	public static final int DPI_UNAWARE = 0;
	public static final int SYSTEM_DPI_AWARE = 1;
	public static final int PER_MONITOR_DPI_AWARE = 2;

	/**
	 * Used to store the OS handle.
	 */
	private long mOsHandle = 0;

	/**
	 * Used to store the process's ID.
	 */
	private int mProcessId = 0;

	/**
	 * Used to store the thread ID.
	 */
	private int mThreadId = 0;

	/**
	 * Used to store the rectangle.
	 */
	private Rect mRect = new Rect(0, 0, 0, 0);

	/**
	 * Used to store the class name.
	 */
	private String mClassName = "";

	/**
	 * Used to store the module name.
	 */
	private String mModuleName = "";

	/**
	 * Used to store the name of the tech domain that provides this linked
	 * object.
	 */
	private String mTechDomainName = "";

	/**
	 * Used to store the DPI Aware state of the linked window.
	 */
	private int mDpiAwareness = INVALID_AWARENESS;

	/**
	 * Used for storing custom data e.g <oid, value> tuples
	 */
	private List<NamedValue> mCustomAttributes = new ArrayList<NamedValue>();

	public int getDpiAwareness() {
		return mDpiAwareness;
	}

	/**
	 * No range check: any int is stored, not only the four constants.
	 */
	public void setDpiAwareness(int dpiAwareness) {
		this.mDpiAwareness = dpiAwareness;
	}

	public void setOSHandle(long oshandle) {
		this.mOsHandle = oshandle;
	}

	public void setProcessId(int processId) {
		this.mProcessId = processId;
	}

	public void setThreadId(int threadId) {
		this.mThreadId = threadId;
	}

	public void setRect(Rect rect) {
		// Keeps the given Rect reference; equals and hashCode tolerate null here.
		this.mRect = rect;
	}

	public void setClassName(String className) {
		this.mClassName = className;
	}

	public void setTechDomainName(String techDomainName) {
		// Unlike the other setters, the value first passes through NullCheck.checkNotNull.
		this.mTechDomainName = NullCheck.checkNotNull(techDomainName);
	}

	public void setModuleName(String moduleName) {
		this.mModuleName = moduleName;
	}

    /**
     * Adds a custom attribute object e.g tuple&lt;OID_STRING,1&gt;
     */
    public <T> void addCustomAttribute(CustomAttribute<T> type, T value) {
        // Appends without checking for the same type, so adding a type twice keeps both entries in
        // insertion order.
        mCustomAttributes.add(new NamedValue(type, value));
    }

    /** Gets a custom attribute value. */
    public <T> T getCustomAttribute(CustomAttribute<T> type) {
        // Lookup is delegated to NamedValueUtil.get over the same list that addCustomAttribute
        // fills.
        return NamedValueUtil.get(mCustomAttributes, type);
    }

	/**
	 * Stores the caller's list itself, so later changes to that list also change this object's
	 * equality and hash.
	 */
	public void setCustomAttributes(List<NamedValue> custom) {
		this.mCustomAttributes = custom;
	}

	/**
	 * Returns the live list; adding through it has the same effect as addCustomAttribute.
	 */
	public List<NamedValue> getCustomAttributes() {
		return this.mCustomAttributes;
	}

	public long getOSHandle() {
		return this.mOsHandle;
	}

	public int getProcessId() {
		return this.mProcessId;
	}

	public int getThreadId() {
		return this.mThreadId;
	}

	public Rect getRect() {
		return this.mRect;
	}

	public String getClassName() {
		return this.mClassName;
	}

	public String getTechDomainName() {
		return this.mTechDomainName;
	}

	public String getModuleName() {
		return this.mModuleName;
	}

	@Override
	public String toString() {
		// Example: handle 255 and process 42 with everything else default gives "osHandle=0xff,
		// processId=42". Module name, tech domain name and DPI awareness are never printed.
		StringBuilder sb = new StringBuilder();

		// needColon becomes true once any field is written; it adds the ", " separator before each
		// later field and decides at the end whether "<empty>" is printed.
		boolean needColon = false;
		if (mOsHandle != 0) {
			sb.append("osHandle=").append("0x").append(Long.toHexString(mOsHandle));
			needColon = true;
		}
		if (mProcessId != 0) {
			addColonIfRequired(sb, needColon);
			sb.append("processId=").append(mProcessId);
			needColon = true;
		}
		if (mThreadId != 0) {
			addColonIfRequired(sb, needColon);
			sb.append("threadId=").append(mThreadId);
			needColon = true;
		}
		// The rectangle is printed only when it is not equal to an all-zero Rect.
		if (!mRect.equals(new Rect(0, 0, 0, 0))) {
			addColonIfRequired(sb, needColon);
			sb.append("rect=").append(mRect);
			needColon = true;
		}
		if (!StringUtils.isNullOrEmpty(mClassName)) {
			addColonIfRequired(sb, needColon);
			sb.append("className=").append(mClassName);
			needColon = true;
		}
		for (Iterator<?> it = mCustomAttributes.iterator(); it.hasNext();) {
			addColonIfRequired(sb, needColon);
			// Each custom attribute is printed through its own toString, without a field-name
			// prefix.
			sb.append(it.next());
			needColon = true;
		}

		// Reached when every printed field is at its default and the custom list is empty.
		if (!needColon) {
			sb.append("<empty>");
		}
		
		return sb.toString();
	}

	private void addColonIfRequired(StringBuilder sb, boolean needColon) {
		if (needColon) {
			sb.append(", ");
		}
	}

	/**
	 * DPI awareness is left out to match equals, so objects differing only in it are equal and
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mClassName == null) ? 0 : mClassName.hashCode());
		result = prime * result + ((mCustomAttributes == null) ? 0 : mCustomAttributes.hashCode());
		result = prime * result + ((mModuleName == null) ? 0 : mModuleName.hashCode());
		// Folds the 64-bit handle into an int by XORing its high and low halves.
		result = prime * result + (int) (mOsHandle ^ (mOsHandle >>> 32));
		result = prime * result + mProcessId;
		result = prime * result + ((mRect == null) ? 0 : mRect.hashCode());
		result = prime * result + ((mTechDomainName == null) ? 0 : mTechDomainName.hashCode());
		result = prime * result + mThreadId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass instance never equals a plain LinkObject.
		if (getClass() != obj.getClass())
			return false;
		LinkObject other = (LinkObject) obj;
		if (mClassName == null) {
			if (other.mClassName != null)
				return false;
		} else if (!mClassName.equals(other.mClassName))
			return false;
		if (mCustomAttributes == null) {
			if (other.mCustomAttributes != null)
				return false;
		} else if (!mCustomAttributes.equals(other.mCustomAttributes))
			return false;
		if (mModuleName == null) {
			if (other.mModuleName != null)
				return false;
		} else if (!mModuleName.equals(other.mModuleName))
			return false;
		if (mOsHandle != other.mOsHandle)
			return false;
		if (mProcessId != other.mProcessId)
			return false;
		if (mRect == null) {
			if (other.mRect != null)
				return false;
		} else if (!mRect.equals(other.mRect))
			return false;
		if (mTechDomainName == null) {
			if (other.mTechDomainName != null)
				return false;
		} else if (!mTechDomainName.equals(other.mTechDomainName))
			return false;
		if (mThreadId != other.mThreadId)
			return false;
		return true;
	}
	
}
