/*
 * Registry of ClassDefinitions by name, to which replayers attach methods. registerReplayer loads
 * localized documentation for the method and its parameters, binds the replayer and adds the
 * method to its class; if the class is not yet known, the registration is parked and addClass
 * applies it when that class arrives, so classes and replayers may register in either order.
 * getClassInfos flattens classes parent-first and adds default method names and icons, whose
 * registries are built lazily. Most lookups return null for unknown names, but
 * extendsClassWithName and hasMember expect the class to exist.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.sdk.agent.localization.LocalizationHelper;
import com.borland.fastxd.sdk.agent.localization.LocalizedResources;
import com.borland.fastxd.sdk.agent.service.IReplayer;
import com.borland.fastxd.sdk.remote.IRemoteClassMap;
import com.borland.silktest.ui.IDisplayProvider;
import com.borland.silktest.ui.IconData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;

public class ClassMap implements IClassMap, IRemoteClassMap {
	private static final long serialVersionUID = 6933244077296188202L;
	/**
	 * Keyed by ClassDefinition name; the only non-transient field, holding the map's serialized
	 * state.
	 */
	private final Map<String, ClassDefinition> mClasses;
	/**
	 * Plain HashMap; it is touched from the synchronized addClass and
	 * addPendingMethodRegistration, so access is guarded by this object's lock.
	 */
	private final transient Map<String, Collection<PendingReplayerRegistration>> mPendingMethodRegistrations =
			new HashMap<String, Collection<PendingReplayerRegistration>>();
	/**
	 * Null until getIconData first needs it.
	 */
	private transient ClassMapIconDataRegistry mIconDataRegistry;
	private transient ClassMapIconContentRegistry mIconContentRegistry;
	private final transient IDisplayProvider mDisplayProvider;
	private final transient ClassMapDocumentationChecker classMapDocumentationChecker = new ClassMapDocumentationChecker();

	/**
	 * Constructor.
	 */
	public ClassMap(IDisplayProvider displayProvider) {
		mClasses = new ConcurrentHashMap<String, ClassDefinition>();
		mDisplayProvider = displayProvider;
	}

	/**
	 * Constructor.
	 */
	public ClassMap() {
		this(null);
	}

	@Override
	public IClassDefinition findClass(String name) {
		return internalFindClass(name);
	}

	@Override
	public synchronized Collection<IClassDefinition> getClasses() {
		// Returns a snapshot copy, so later addClass or removeClassByName calls do not change it.
		Collection<IClassDefinition> clone = new ArrayList<IClassDefinition>();
		clone.addAll(mClasses.values());
		return Collections.unmodifiableCollection(clone);
	}

	private void setMethodDocumentation(IReplayer replayer, String className, MethodDefinition method) {
		try {
			// Reads the replayer's whole documentation bundle on every registration, then picks
			// the entry for this class and method.
			LocalizedResources classMapDocumentationResources = getReplayerDocumentationResources(replayer);
			ClassMapDocumentationReader reader = new ClassMapDocumentationReader();
			ClassMapDocumentation classMapDocumentation = reader.read(classMapDocumentationResources);
			MultiLanguageMethodDocumentation methodDocumentation = classMapDocumentation.getMethodDocumentation(
					className,
					method.getName(), null);
			method.setDocumentation(methodDocumentation);
			// Each parameter gets its documentation by class, method and parameter name.
			for (ParameterDefinition parameter : method.getParameters()) {
				parameter.setDocumentation(classMapDocumentation.getParameterDocumentation(className, method.getName(),
						parameter.getName()));
			}
		} catch (Exception e) {
			// Any failure is wrapped with its reason, and registration stops before the replayer
			// is bound.
			throw new RuntimeException("Can't read class documentation. Reason: '" + e.getMessage() + "'", e);
		}
	}

	private LocalizedResources getReplayerDocumentationResources(IReplayer replayer) {
		// Resources are located relative to the replayer's own class, with the "replayers" name
		// and the two documentation suffixes.
		return LocalizationHelper.getLocalizedResources(replayer.getClass(), "replayers", ".doc.properties",
				".examples.doc.properties");
	}

	@Override
	public void registerReplayer(IReplayer replayer, String className, MethodDefinition method) {
		registerReplayer(replayer, className, method, new ReplayerRegistrationOptions());
	}

	@Override
	public void registerReplayer(IReplayer replayer, String className, MethodDefinition method, ReplayerRegistrationOptions options) {
		LoggerFactory.getLogger(getClass()).trace("Register replayer for {}::{}", className, method.getName());
		// Documentation must be set before the method is added or parked, so the check at the end
		// sees it.
		setMethodDocumentation(replayer, className, method);
		method.setReplayer(replayer);

		ClassDefinition classDefinition = internalFindClass(className);
		if (classDefinition == null) {
			// The class is not added yet: the method waits in the pending map until addClass
			// supplies that class.
			addPendingMethodRegistration(className, method, options);
		} else {
			classDefinition.addFunction(method);
			applyReplayerRegistrationOptions(classDefinition, method, options);
		}
		// Runs whether the method was attached or parked.
		this.classMapDocumentationChecker.checkMethodDocumentation(className, method);
	}

	@Override
	public IMethodDefinition findFunction(String className, String methodName) {
		IClassDefinition classDefinition = this.findClass(className);
		return classDefinition == null ? null : classDefinition.findMethod(methodName);
	}

	@Override
	public IPropertyDefinition findProperty(String className, String propertyName) {
		IClassDefinition classDefinition = this.findClass(className);
		return classDefinition == null ? null : classDefinition.findProperty(propertyName);
	}

	@Override
	public synchronized Collection<IClassDefinition> getClassesForTechDomain(String techDomain) {
		Collection<IClassDefinition> result = new ArrayList<IClassDefinition>();
		for (IClassDefinition classDefinition : this.mClasses.values()) {
			// Case-insensitive match; a null domain matches nothing, because every ClassDefinition
			// has a non-null domain ("common" by default).
			if (StringUtils.equalsIgnoreCase(techDomain, classDefinition.getSourceTechDomain())) {
				result.add(classDefinition);
			}
		}
		return result;
	}

	@Override
	public synchronized void addClass(ClassDefinition classDefinition) {
		String className = classDefinition.getName();
		// Duplicate names are rejected before the documentation check or any change to the map.
		if (mClasses.containsKey(className)) {
			throw new ClassMapCheckException(MessageFormat.format("the class {0} is already defined.", className));
		}
		this.classMapDocumentationChecker.checkDocumentation(classDefinition);

		mClasses.put(className, classDefinition);
		// Must follow the put, so methods parked under this name are attached to the stored
		// definition.
		registerPendingReplayersForClass(classDefinition);
	}

	private void registerPendingReplayersForClass(ClassDefinition classDefinition) {
		String className = classDefinition.getName();
		if (mPendingMethodRegistrations.containsKey(className)) {
			for (PendingReplayerRegistration pendingReplayerRegistration : mPendingMethodRegistrations.get(className)) {
				MethodDefinition method = pendingReplayerRegistration.getMethodDefinition();
				// The method is added before its options are applied, because a default-method
				// option resolves the name through the class.
				classDefinition.addFunction(method);
				applyReplayerRegistrationOptions(classDefinition, method, pendingReplayerRegistration.getOptions());
			}
		}
	}

	private void applyReplayerRegistrationOptions(ClassDefinition classDefinition, MethodDefinition method,
			ReplayerRegistrationOptions options) {
		// Only the default-method option has an effect here.
		if (options.isDefaultMethod()) {
			classDefinition.setDefaultMethodName(method.getName());
		}
	}

	private synchronized ClassDefinition internalFindClass(String name) {
		return mClasses.get(name);
	}

	private synchronized void addPendingMethodRegistration(String className, MethodDefinition method,
			ReplayerRegistrationOptions options) {
		if (!mPendingMethodRegistrations.containsKey(className)) {
			mPendingMethodRegistrations.put(className, new ArrayList<PendingReplayerRegistration>());
		}
		mPendingMethodRegistrations.get(className).add(new PendingReplayerRegistration(method, options));
	}

	public void removeClassByName(String className) {
		// Removes only the map entry; pending registrations and subclasses that reference this
		// class as parent are untouched.
		this.mClasses.remove(className);
	}

	/**
	 * Gets all information about the classes of this {@link ClassMap}.
	 * @param getFileContent if <code>true</code> file content is stored in
	 *          {@link ClassInfo#getIconContent()} otherwise it returns clientside
	 *          {@link ClassInfo#getIconData()} and iconFileBytes are null.
	 * @return The list
	 */
	@Override
	public List<ClassInfo> getClassInfos(boolean getFileContent) {
		// Private classes are skipped at the top, but addClass first pulls in their ancestors,
		// which may be private. Example: public C with private parent P gives [P, C].
		List<IClassDefinition> orderedClasses = new ArrayList<IClassDefinition>();
		for (IClassDefinition cls : getClasses()) {
			if (!cls.isPrivate()) {
				addClass(cls, orderedClasses);
			}
		}

		List<ClassInfo> classInfos = new ArrayList<ClassInfo>();
		for (IClassDefinition cls : orderedClasses) {
			// Root classes report an empty string rather than null.
			String parentClassName = "";
			if (cls.getParentClass() != null) {
				parentClassName = cls.getParentClass().getName();
			}

			// Icon data is asked for only when file content is not, so at most one of the two is
			// filled; icon data is also null without a display provider.
			classInfos.add(new ClassInfo(cls.getName(), parentClassName, getDefaultClassMethod(cls), getIconData(cls, !getFileContent),
					getIconContent(cls, getFileContent)));
		}

		return classInfos;
	}

	public String getDefaultClassMethod(IClassDefinition classDefinition) {
		// Walks up the parent chain and the nearest default wins. Example: C has none and its
		// parent B has "Click", so "Click" is returned; with none at any level, "" is returned.
		while (classDefinition != null) {
			if (classDefinition.getDefaultMethod() != null) {
				return classDefinition.getDefaultMethod().getName();
			}
			classDefinition = classDefinition.getParentClass();
		}
		return "";
	}

	private byte[] getIconContent(IClassDefinition cls, boolean needContent) {
		if (!needContent) {
			return null;
		}

		// Created on first need and bound to this map.
		if (mIconContentRegistry == null) {
			mIconContentRegistry = new ClassMapIconContentRegistry(this);
		}

		return mIconContentRegistry.getGuiObjectOrDefaultIcon(cls.getName());
	}

	private IconData getIconData(IClassDefinition cls, boolean needIconData) {
		// Without a display provider no registry is built and null is returned.
		if (needIconData && (mDisplayProvider != null)) {
			if (mIconDataRegistry == null) {
				mIconDataRegistry = new ClassMapIconDataRegistry(this, mDisplayProvider.getDisplay());
			}

			return mIconDataRegistry.getGuiObjectOrDefaultIcon(cls.getName());
		}

		return null;
	}

	private void addClass(IClassDefinition cls, List<IClassDefinition> orderedClasses) {
		// Recursing first puts every ancestor before its subclass.
		if (cls.getParentClass() != null) {
			addClass(cls.getParentClass(), orderedClasses);
		}

		// contains uses equals (name and domain), so a parent shared by several classes is listed
		// once; the linear scan makes the whole pass quadratic in class count.
		if (!orderedClasses.contains(cls)) {
			orderedClasses.add(cls);
		}
	}

	@Override
	public boolean extendsClassWithName(String subClass, String parentClass) {
		IClassDefinition subClassDefintion = findClass(subClass);
		// Expects subClass to be a known class; the test also accepts interfaces and the class's
		// own name.
		return subClassDefintion.isSubClassFromOrEqual(parentClass);
	}

	@Override
	public boolean hasMember(String className, String memberName) {
		IClassDefinition classDefinition = findClass(className);
		// True if the name resolves, with inheritance, to either a method or a property.
		return classDefinition.findMethod(memberName) != null || classDefinition.findProperty(memberName) != null;
	}

	@Override
	public CommonDataType getReturnType(String className, String methodName) {
		// Null for an unknown class as well as an unknown method.
		IMethodDefinition methodDefinition = findFunction(className, methodName);
		if (methodDefinition != null) {
			return methodDefinition.getReturnType();
		} else {
			return null;
		}
	}
}
