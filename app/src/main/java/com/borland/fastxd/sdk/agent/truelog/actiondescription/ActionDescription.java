/*
 * Builds a readable sentence for an action call from the description template that the class map
 * stores with the method, falling back to name(arguments) when there is no definition or template.
 * The default-locale template is split into one candidate per line. Each candidate has its $...$
 * placeholders filled by replace and getReplacement, and the candidate ranked first by
 * DescriptionItemComparator is returned. A placeholder resolves to the readable locator, to a
 * member of a compound argument read through the accessor registry, or to a parameter value
 * rendered by its declared type.
 */
package com.borland.fastxd.sdk.agent.truelog.actiondescription;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.IObjectDefinitionProvider;
import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.ItemIdentifier;
import com.borland.fastxd.common.types.ItemPath;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.scripting.converter.AllConverters;
import com.borland.fastxd.scripting.converter.ItemIdentifierConverter;
import com.borland.fastxd.scripting.converter.ItemPathConverter;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.classmap.IMethodDefinition;
import com.borland.fastxd.sdk.agent.classmap.MethodDocumentation;
import com.borland.fastxd.sdk.agent.classmap.MultiLanguageMethodDocumentation;
import com.borland.fastxd.sdk.agent.classmap.ParameterDefinition;
import com.borland.fastxd.sdk.agent.service.InvokeObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionDescription
{

	/**
	 * Candidates are split only on the platform separator, so a template written with another line
	 * ending stays one candidate.
	 */
	private static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * $$locator$$ is tried first so it is matched whole; otherwise the lazy .+? takes the shortest
	 * text between two dollar signs, e.g. "$text$ in $$locator$$" yields "$text$" then
	 * "$$locator$$".
	 */
	private static final Pattern PLACE_HOLDER_PATTERN = Pattern.compile("(\\$\\$locator\\$\\$)|(\\$.+?\\$)");
	
	/**
	 * Used with matches(), the lazy first group stops at the first dot, so "range.start.line"
	 * splits into "range" and "start.line".
	 */
	private static final Pattern MEMBER_PATTERN = Pattern.compile("(.*?)\\.(.*?)");
	
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private final AllConverters converters = new AllConverters();
	
	private final MemberOfCompoundTypeAccessorRegistry memberOfCompoundTypeAccessorRegistry = new MemberOfCompoundTypeAccessorRegistry();
	
	private final IClassMap classMap;

	private final ReadableLocatorPrinter readableInvokeObjectPrinter;
	
	private final IObjectDefinitionProvider objectDefinitionProvider;


	public ActionDescription(IClassMap classMap, IObjectDefinitionProvider objectDefinitionProvider)
	{
		this.classMap = classMap;
		this.objectDefinitionProvider = objectDefinitionProvider;
		this.readableInvokeObjectPrinter = new ReadableLocatorPrinter();
	}


	/**
	 * Turns the invoke object into locator text first, then delegates to the string overload.
	 */
	public String createActionDescription(InvokeObject invokeObject, String className, String actionName, Map<String, Object> arguments)
	{
		final String locator = getLocator(invokeObject);
		return createActionDescription(locator, className, actionName, arguments);
	}
	
	public IClassMap getClassMap()
	{
		return classMap;
	}


	public String createActionDescription(final String locator, String className, String actionName, Map<String, Object> arguments)
	{
		// With no definition, or an empty template, the result is the name(arguments) form below.
		IMethodDefinition methodDefinition = classMap.findFunction(className, actionName);
		if(methodDefinition != null)
		{
			String descriptionTemplate = getDescriptionTemplate(methodDefinition);
			if(StringUtils.isNotEmpty(descriptionTemplate))
			{
				List<DescriptionItem> descriptionItems = new ArrayList<DescriptionItem>();
				List<String> descriptionTemplateCandidates = Arrays.asList(descriptionTemplate.split(NEW_LINE));
				for (String descriptionTemplateCandidate : descriptionTemplateCandidates)
				{
					descriptionItems.add(replace(descriptionTemplateCandidate, locator, arguments, methodDefinition));
				}
				// Best first: fewest unresolved placeholders, then most resolved; the sort is
				// stable, so ties keep line order. E.g. with text given but keys absent, "Type
				// $text$" (0 left) beats "Type $text$ with $keys$" (1 left).
				Collections.sort(descriptionItems, new DescriptionItemComparator());
				DescriptionItem bestDescription = descriptionItems.iterator().next();
				// A candidate with leftover placeholders is still returned; the leftovers are only
				// logged.
				if(bestDescription.remainingPlaceholderCount > 0)
					logger.warn("Found remaining placeholders in action description: '" +bestDescription.text + "'");
				
				return bestDescription.text;
			}
		}
		// E.g. action TypeKeys with a STRING parameter keys set to abc gives "TypeKeys(keys:
		// abc)".
		return actionName + "(" + createArgumentDescription(className, actionName, arguments) + ")";
	}
	
	/**
	 * A desktop handle wins over any locator string; with no locator the object's common class
	 * name stands in.
	 */
	private String getLocator(InvokeObject invokeObject)
	{
		if (DesktopObjectHandle.isDesktopHandle(invokeObject.getObjectHandle()))
			return "desktop";
		else
			if (StringUtils.isNotEmpty(invokeObject.getLocator()))
				return invokeObject.getLocator();
			else 
				return invokeObject.getObjectHandle().getCommonClass(objectDefinitionProvider);
	}


	public String createArgumentDescription(String className, String actionName, Map<String, Object> arguments)
	{
		IMethodDefinition methodDefinition  = classMap.findFunction(className, actionName);
		// Without a definition only the values are listed, in the map's iteration order, using the
		// untyped formatting.
		if(methodDefinition == null)
		{
			List<String> argumentStrings = new ArrayList<String>();
			for (Object argument : arguments.values())
			{
				argumentStrings.add(createStringRepresentation(argument));
			}
			return StringUtils.join(argumentStrings, ", ");
		}
		
		List<String> argumentStrings = new ArrayList<String>();
		// With a definition the arguments follow parameter order and are looked up by exact name;
		// null or missing ones are dropped.
		for (ParameterDefinition parameter : methodDefinition.getParameters())
		{
			Object argumentValue = arguments.get(parameter.getName());
			if(argumentValue != null)
			{
				String argumentValueString = createStringRepresentation(argumentValue, parameter.getType());
				argumentStrings.add(parameter.getName() + ": " + argumentValueString);
			}
		}
		return StringUtils.join(argumentStrings, ", ");
	}

	private DescriptionItem replace(String template, final String locator, Map<String, Object> arguments, IMethodDefinition methodDefinition)
	{
		// Counts are per distinct placeholder, while String.replace rewrites every occurrence, so
		// "$a$ and $a$" with a resolved counts as one replacement.
		Collection<String> placeHolders = extractPlaceHolders(template);
		DescriptionItem result = new DescriptionItem();
		result.text = template;
		result.replacedPlaceholderCount = 0;
		result.remainingPlaceholderCount = placeHolders.size();
		for (String placeHolder : placeHolders)
		{
			String replacement = getReplacement(placeHolder, locator, arguments, methodDefinition);
			if(replacement != null)
			{
				result.text = result.text.replace(placeHolder, replacement);
				result.replacedPlaceholderCount++;
				result.remainingPlaceholderCount--;
			}
		}
		return result;
	}
	

	private String getReplacement(String placeHolder, String locator, Map<String, Object> arguments, IMethodDefinition methodDefinition)
	{
		// Resolution order: the locator token, then a parameter.member path, then a whole
		// parameter, then a raw argument key; null means unresolved.
		if("$$locator$$".equals(placeHolder))
			return readableInvokeObjectPrinter.getReadableLocator(locator);
		
		// Drops the enclosing dollar signs: "$range.startLine$" becomes "range.startLine".
		String parameterName = placeHolder.substring(1, placeHolder.length()-1);
		
		Matcher memberMatcher = MEMBER_PATTERN.matcher(parameterName);
		if(memberMatcher.matches())
		{
			// If this path fails (unknown parameter, missing value or missing member), the dotted
			// text is retried below as a whole parameter name.
			ParameterDefinition parameter = getParameterByName(methodDefinition, memberMatcher.group(1));
			String memberName = memberMatcher.group(2);

			if(parameter != null)
			{
				Object compoundValue = arguments.get(parameter.getName());
				if(compoundValue != null)
				{
					Object memberValue = getMember(compoundValue, memberName);
					if(memberValue != null)
						return memberValue.toString();
				}
			}
		}
		
		ParameterDefinition parameter = getParameterByName(methodDefinition, parameterName);
		if(parameter != null)
		{
			CommonDataType dataType = parameter.getType();
			Object value = arguments.get(parameter.getName());
			if(value != null)
				return createStringRepresentation(value, dataType);
		}
		
		// An argument with no matching parameter definition can still fill a placeholder whose
		// text equals its map key exactly.
		if(parameter == null && arguments.containsKey(parameterName))
		{
			return arguments.get(parameterName).toString();
		}
		
		return null;
	}
	
	private ParameterDefinition getParameterByName(IMethodDefinition methodDefinition, String parameterName)
	{
		for (ParameterDefinition parameter : methodDefinition.getParameters())
		{
			// Matching ignores case and the first match wins, so $Text$ finds a parameter named
			// text.
			if(parameter.getName().equalsIgnoreCase(parameterName))
				return parameter;
		}
		return null;
	}
	

	/**
	 * @return may return null
	 */
	private Object getMember(Object compoundValue, String memberName)
	{
		// The registry always returns an accessor, either dedicated or reflection-based; the
		// accessor's own result may be null.
		IMemberOfCompoundTypeAccessor accessor = memberOfCompoundTypeAccessorRegistry.getAccessor(compoundValue);
		return accessor.getMember(compoundValue, memberName);
	}


	/**
	 * The declared type is checked before the runtime class, so an ObjectHandle passed for a
	 * STRING parameter prints through String.valueOf. Identifiers given as String or Integer, and
	 * paths given as String, print unchanged.
	 */
	private String createStringRepresentation(Object value, CommonDataType dataType)
	{
		if(CommonDataType.STRING.equals(dataType))
		{
			return String.valueOf(value);
		}
		else
		if(CommonDataType.ITEMIDENTIFIER.equals(dataType))
		{
			if(value instanceof String || value instanceof Integer)
				return value.toString();
			else
				return new ItemIdentifierConverter().toScriptRepresentation((ItemIdentifier)value);
		}
		else
		if(CommonDataType.ITEMPATH.equals(dataType))
		{
			if(value instanceof String)
				return (String)value;
			else
				return new ItemPathConverter().toScriptRepresentation((ItemPath)value);
		}
		else
		if(CommonDataType.IMAGE_ASSET.equals(dataType))
		{
			return ((Image)value).getName(); 
		}
		else
		if(value instanceof ObjectHandle)
		{
			return createScriptRepresentationForObjectHandle((ObjectHandle)value);
		}
		else
		{
			return converters.toScriptRepresentation(value, dataType);
		}
	}
	
	private String createStringRepresentation(Object value)
	{
		// Lists nest recursively in braces, e.g. [1, [a, b]] becomes "{1, {a, b}}".
		if(value instanceof List<?>)
		{
			List<String> elementStrings = new ArrayList<String>();
			for (Object element : (List<?>)value)
			{
				elementStrings.add(createStringRepresentation(element));
			}
			return "{" + StringUtils.join(elementStrings, ", ") + "}";
		}
		else
		if(value instanceof ObjectHandle)
		{
			return createScriptRepresentationForObjectHandle((ObjectHandle)value);
		}
		else
			return String.valueOf(value);
	}

	private String createScriptRepresentationForObjectHandle(ObjectHandle value)
	{
		// A class name such as PushButton prints as pushButton; with no class name the text
		// TestObject is used.
		String className = value.getCommonClass(null);
		return className != null 
			? StringUtils.uncapitalize(className) 
			: "TestObject";
	}

	private static Set<String> extractPlaceHolders(String template)
	{
		// An insertion-ordered set keeps placeholders in first-appearance order and collapses
		// duplicates.
		Set<String> result = new LinkedHashSet<String>();
		Matcher matcher = PLACE_HOLDER_PATTERN.matcher(template);
		while(matcher.find())
		{
			String placeHolder = matcher.group(0);
			result.add(placeHolder);
		}
		return result;
	}
	
	private String getDescriptionTemplate(IMethodDefinition methodDefinition)
	{
		MultiLanguageMethodDocumentation documentation = methodDefinition.getDocumentation();
		// Only the default-locale documentation supplies the template; the caller treats a null or
		// empty template as absent.
		MethodDocumentation methodDocumentation = documentation.forDefaultLocale();
		return methodDocumentation.descriptionTemplate();
	}


}
