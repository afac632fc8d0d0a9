/*
 * Maps a positional argument list to a name-to-value map for a method, using the parameter
 * definitions that the class map holds for that class and method. The result keeps the order of
 * the parameter definitions. A method the class map does not know gets generated names instead.
 */
package com.borland.fastxd.sdk.agent.util;

import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.classmap.IMethodDefinition;
import com.borland.fastxd.sdk.agent.classmap.ParameterDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NamedParameterUtil {

	private IClassMap mClassMap;

	public NamedParameterUtil(IClassMap classMap) {
		mClassMap = classMap;
	}

	public Map<String, Object> convertToNamedParameters(String className, String methodName, List<Object> unnamedParameters) {
		IMethodDefinition methodDefinition = mClassMap.findFunction(className, methodName);
		if (methodDefinition == null) {
			// Without a definition there are no names to use, so the keys are 'dynamicParameter0',
			// 'dynamicParameter1' and so on, in argument order.
			return createNamedParameterForDynamicInvoke(unnamedParameters);
		}

		List<ParameterDefinition> parameterDefinitions = methodDefinition.getParameters();

		if (unnamedParameters.size() > parameterDefinitions.size()) {
			throw new RuntimeException("Too many arguments. The method '" + className + "::" + methodName + "' only accepts " + parameterDefinitions.size() + " arguments.");
		}

		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (int i = 0; i < parameterDefinitions.size(); i++) {
			ParameterDefinition parameterDefinition = parameterDefinitions.get(i);

			// Arguments are matched to parameters by position only.
			if (i < unnamedParameters.size()) {
				result.put(parameterDefinition.getName(), unnamedParameters.get(i));
				continue;
			}

			if (!parameterDefinition.isOptional()) {
				throw new RuntimeException("The required argument '" + parameterDefinition.getName() + "' for the function '" + methodName + "' is missing.");
			}

			// The loop stops at the first missing optional parameter, so no later parameter is
			// added or checked. For parameters (a, optional b, c) with one argument, the result is
			// just {a}.
			break;
		}

		return result;
	}

	private Map<String, Object> createNamedParameterForDynamicInvoke(List<Object> parameters) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (int i = 0; i < parameters.size(); i++) {
			result.put("dynamicParameter" + i, parameters.get(i));
		}

		return result;
	}
}
