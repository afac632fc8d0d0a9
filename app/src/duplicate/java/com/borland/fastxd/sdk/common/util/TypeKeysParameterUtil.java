package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValueUtil;

import java.util.List;

/**
 * Provides functionality to extract typekeys specific information from TypeKeys parameters
 * 
 *
 */
public class TypeKeysParameterUtil {
	
	/**
	 * Private constructor, class can not be instantiated
	 */
	private TypeKeysParameterUtil() {
		
	}
	
	/**
	 * Extracts a boolean from the given list of parameters whether the focus of the edit control should be ensured or not
	 * @param params All available parameters
	 * @return True if the focus should be ensured or the parameter is missing, false otherwise
	 */
	public static boolean isEnsureFocus(List<NamedValue> params) {
		// A missing parameter counts as true, and only an explicit false disables focus handling.
		// A non-Boolean value fails the cast with ClassCastException.
		Boolean ensureFocusParam = (Boolean) NamedValueUtil.get(params, TypedParameters.ENSURE_FOCUS);
		return ensureFocusParam == null || ensureFocusParam;
	}
}
