/*
 * Reads the ensure-focus flag from named parameters; a missing value counts as true, so focus is
 * ensured unless false is passed explicitly.
 */
package com.borland.fastxd.sdk.common.util;

import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValueUtil;

import java.util.List;

public class TypeKeysParameterUtil {
	private TypeKeysParameterUtil() {
	}

	public static boolean isEnsureFocus(List<NamedValue> params) {
		Boolean ensureFocusParam = NamedValueUtil.get(params, TypedParameters.ENSURE_FOCUS);
		return (ensureFocusParam == null) || ensureFocusParam;
	}
}
