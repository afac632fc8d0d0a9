/*
 * Models one class or interface of a class map: its name, tech domain, optional parent,
 * implemented interfaces, and the methods and properties declared on it, each kept by name. Static
 * factories fix the interface, private, recording-fallback and user-defined flags and pass them to
 * a private constructor. Lookups work upward: own members first, then (where asked) the
 * interfaces, then the parent chain, and list queries merge the results into insertion-ordered
 * sets. Members and interfaces are added after construction, and setDefaultMethodName can only
 * name a method that findMethod already reaches, so the method must be added first.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Defines a class, with all functions and properties.
 */
public class ClassDefinition implements IClassDefinition {
	private static final long serialVersionUID = 2879224297889385419L;
	/**
	 * Null for a root definition; every inherited lookup recurses through this reference.
	 */
	private final IClassDefinition mParentClass;
	/**
	 * Keyed by interface name, so adding a second interface with the same name replaces the first;
	 * ConcurrentHashMap rejects null keys and gives no fixed iteration order.
	 */
	private final Map<String, IClassDefinition> mInterfaces = new ConcurrentHashMap<String, IClassDefinition>();
	/**
	 * Keyed by method name: a later addFunction with the same name replaces the earlier
	 * definition.
	 */
	private final Map<String, MethodDefinition> mMethods = new ConcurrentHashMap<String, MethodDefinition>();
	private final Map<String, PropertyDefinition> mProperties = new ConcurrentHashMap<String, PropertyDefinition>();
	private final String mName;
	private final MultiLanguageClassMapEntryDocumentation mDocumentation;
	private final boolean mIsInterface;
	private final boolean mIsPrivate;
	private final boolean mUseRecordingFallbacks;
	private final String mSourceTechDomain;
	private final boolean mIsUserDefined;

	/**
	 * Stays null until setDefaultMethodName succeeds; only this field changes after construction.
	 */
	private IMethodDefinition mDefaultMethod;

	/**
	 * Never creates an interface or a user-defined class; the caller chooses the private and
	 * recording-fallback flags.
	 */
	public static ClassDefinition createClass(String name, IClassDefinition parentClass,
			MultiLanguageClassMapEntryDocumentation description, boolean isPrivate, boolean useRecordingFallbacks, String sourceTechDomain) {
		return new ClassDefinition(name, parentClass, description, false, isPrivate, useRecordingFallbacks, false, sourceTechDomain);
	}

	/**
	 * Uses only name and tech domain, matching equals, so two definitions with the same name and
	 * domain count as equal whatever members they hold.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		result = prime * result + ((mSourceTechDomain == null) ? 0 : mSourceTechDomain.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ClassDefinition other = (ClassDefinition)obj;
		if (mName == null) {
			if (other.mName != null) {
				return false;
			}
		} else if (!mName.equals(other.mName)) {
			return false;
		}
		if (mSourceTechDomain == null) {
			if (other.mSourceTechDomain != null) {
				return false;
			}
		} else if (!mSourceTechDomain.equals(other.mSourceTechDomain)) {
			return false;
		}
		return true;
	}

	@Override
	public MultiLanguageClassMapEntryDocumentation getDocumentation() {
		return mDocumentation;
	}

	public static ClassDefinition createClass(String name) {
		return createClass(name, null, null, false, false, null);
	}

	public static ClassDefinition createClass(String name, ClassDefinition parentClass) {
		return createClass(name, parentClass, null, false, false, null);
	}

	public static ClassDefinition createClass(String name, String techDomain) {
		return createClass(name, null, null, false, false, techDomain);
	}

	/**
	 * Always private=false, recording fallbacks on and user-defined on.
	 */
	@Nonnull
	public static ClassDefinition createUserDefinedClass(String name, IClassDefinition parentClass,
			MultiLanguageClassMapEntryDocumentation description, String sourceTechDomain) {
		return new ClassDefinition(name, parentClass, description, false, false, true, true, sourceTechDomain);
	}

	/**
	 * Interfaces never use recording fallbacks and are never user-defined.
	 */
	public static ClassDefinition createInterface(String name, IClassDefinition parentClass,
			MultiLanguageClassMapEntryDocumentation description, boolean isPrivate, String sourceTechDomain) {
		return new ClassDefinition(name, parentClass, description, true, isPrivate, false, false, sourceTechDomain);
	}

	public static ClassDefinition createInterface(String name) {
		return createInterface(name, null, null, false, null);
	}

	private ClassDefinition(String name, IClassDefinition parentClass, MultiLanguageClassMapEntryDocumentation description,
			boolean isInterface, boolean isPrivate, boolean useRecordingFallbacks, boolean isUserDefined, String sourceTechDomain) {
		mName = NullCheck.checkNotNull(name);
		// A null domain becomes "common", so createClass("X") and createClass("X", "common") are
		// equal and hash alike.
		mSourceTechDomain = sourceTechDomain == null ? "common" : sourceTechDomain;

		// Documentation is never null, so callers of getDocumentation need no null check.
		mDocumentation = description != null ? description : new MultiLanguageClassMapEntryDocumentation();
		mParentClass = parentClass;
		mIsInterface = isInterface;
		mIsPrivate = isPrivate;
		mIsUserDefined = isUserDefined;
		mUseRecordingFallbacks = useRecordingFallbacks;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public IClassDefinition getParentClass() {
		return mParentClass;
	}

	@Override
	public Collection<IClassDefinition> getInterfaces(boolean inherited) {
		// Own interfaces come first, then the parent chain's; the set drops duplicates by name and
		// domain. Interfaces extended by those interfaces are not visited.
		Collection<IClassDefinition> interfaces = new LinkedHashSet<IClassDefinition>();

		interfaces.addAll(mInterfaces.values());

		if (inherited && (mParentClass != null)) {
			interfaces.addAll(mParentClass.getInterfaces(true));
		}

		return Collections.unmodifiableCollection(interfaces);
	}

	@Override
	public IClassDefinition getInterface(String interfaceName, boolean inherited) {
		// Looks only at direct interfaces here and then up the parent chain, not at interfaces of
		// interfaces.
		IClassDefinition foundInterface = mInterfaces.get(interfaceName);
		if (foundInterface != null) {
			return foundInterface;
		}

		if (inherited && (mParentClass != null)) {
			return mParentClass.getInterface(interfaceName, true);
		}

		return null;
	}

	@Override
	public boolean implementsInterface(String name) {
		return getInterface(name, true) != null;
	}

	@Override
	public boolean isSubClassFromOrEqual(String className) {
		// Checks this name, then direct interfaces only, then recurses to the parent, which checks
		// its own. Example: C extends B, B implements I; C.isSubClassFromOrEqual("I") fails at C
		// and returns true at B.
		if (this.mName.equals(className) || getInterface(className, false) != null) {
			return true;
		} else {
			return this.mParentClass != null && this.mParentClass.isSubClassFromOrEqual(className);
		}
	}

	@Override
	public String getSourceTechDomain() {
		return this.mSourceTechDomain;
	}

	@Override
	public List<IMethodDefinition> getMethods(boolean inherited, boolean includePrivate) {
		// Order is parent's methods, then each interface's, then own; includePrivate is passed
		// down so the filter applies at every level.
		Set<IMethodDefinition> methods = new LinkedHashSet<IMethodDefinition>();

		if (inherited) {
			if (mParentClass != null) {
				methods.addAll(mParentClass.getMethods(true, includePrivate));
			}

			for (IClassDefinition iface : mInterfaces.values()) {
				methods.addAll(iface.getMethods(true, includePrivate));
			}
		}

		for (IMethodDefinition method : mMethods.values()) {
			// Keeps the method unless it is private and private methods were not asked for.
			if (!(method.isPrivate() && !includePrivate)) {
				methods.add(method);
			}
		}
		return Collections.unmodifiableList(new ArrayList<IMethodDefinition>(methods));
	}

	@Override
	public List<IMethodDefinition> getPublicMethods() {
		return getMethods(true, false);
	}

	@Override
	public List<IMethodDefinition> getDeclaredPublicMethods() {
		return getMethods(false, false);
	}

	@Override
	public List<IPropertyDefinition> getPublicProperties() {
		return getProperties(true, false);
	}

	@Override
	public List<IPropertyDefinition> getDeclaredPublicProperties() {
		return getProperties(false, false);
	}

	public void setDefaultMethodName(String defaultMethodName) {
		// Resolved through findMethod, so the default may be inherited or come from an interface;
		// an unknown name raises ClassMapCheckException and leaves the old default in place.
		IMethodDefinition method = findMethod(defaultMethodName);
		if (method == null) {
			throw new ClassMapCheckException("The class '" + this.mName + "' does not contain the method '" + defaultMethodName
					+ "'.");
		}
		mDefaultMethod = method;
	}

	@Override
	public IMethodDefinition getDefaultMethod() {
		return mDefaultMethod;
	}

	@Override
	public List<IPropertyDefinition> getProperties(boolean inherited, boolean includePrivate) {
		// Same merge order and private filter as getMethods: parent first, then interfaces, then
		// own properties.
		Set<IPropertyDefinition> properties = new LinkedHashSet<IPropertyDefinition>();

		if (inherited) {
			if (mParentClass != null) {
				properties.addAll(mParentClass.getProperties(true, includePrivate));
			}

			for (IClassDefinition iface : mInterfaces.values()) {
				properties.addAll(iface.getProperties(true, includePrivate));
			}
		}

		for (IPropertyDefinition property : mProperties.values()) {
			if (!(property.isPrivate() && !includePrivate)) {
				properties.add(property);
			}
		}

		return Collections.unmodifiableList(new ArrayList<IPropertyDefinition>(properties));
	}

	@Override
	public IMethodDefinition findMethod(String name) {
		// First match wins: own methods, then each interface in map order, then the parent chain.
		IMethodDefinition found = mMethods.get(name);
		if (found != null) {
			return found;
		}

		for (IClassDefinition iface : mInterfaces.values()) {
			found = iface.findMethod(name);
			if (found != null) {
				return found;
			}
		}

		if (mParentClass != null) {
			return mParentClass.findMethod(name);
		}

		return null;
	}

	@Override
	public IMethodDefinition findMethodDirect(String name) {
		// Skips this class's interfaces, but the parent is searched with findMethod, which does
		// include the parent's interfaces.
		IMethodDefinition found = mMethods.get(name);
		if (found != null) {
			return found;
		}

		if (mParentClass != null) {
			return mParentClass.findMethod(name);
		}

		return null;
	}

	@Override
	public IPropertyDefinition findProperty(String name) {
		// Same search order as findMethod: own, interfaces, then parent.
		IPropertyDefinition found = mProperties.get(name);
		if (found != null) {
			return found;
		}

		for (IClassDefinition iface : mInterfaces.values()) {
			found = iface.findProperty(name);
			if (found != null) {
				return found;
			}
		}

		if (mParentClass != null) {
			return mParentClass.findProperty(name);
		}

		return null;
	}

	@Override
	public boolean isInterface() {
		return mIsInterface;
	}

	/**
	 * @param interfaceDefinition The interface to add.
	 */
	public void addInterface(IClassDefinition interfaceDefinition) {
		// Only definitions flagged as interfaces are accepted; a same-named interface replaces the
		// earlier one.
		if (!interfaceDefinition.isInterface()) {
			throw new ClassMapCheckException(interfaceDefinition.getName() + " is no interface");
		}
		mInterfaces.put(interfaceDefinition.getName(), interfaceDefinition);
	}

	/**
	 * Adds a Function to this class.
	 * @param methodDefinition The method to add
	 */
	public void addFunction(MethodDefinition methodDefinition) {
		mMethods.put(methodDefinition.getName(), methodDefinition);
	}

	/**
	 * @param propertyDefinition The properties to add.
	 */
	public void addProperty(PropertyDefinition propertyDefinition) {
		mProperties.put(propertyDefinition.getName(), propertyDefinition);
	}

	@Override
	public boolean isPrivate() {
		return mIsPrivate;
	}

	@Override
	public boolean isUserDefined() {
		return mIsUserDefined;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	@Override
	public boolean useRecordingFallbacks() {
		return mUseRecordingFallbacks;
	}
}
