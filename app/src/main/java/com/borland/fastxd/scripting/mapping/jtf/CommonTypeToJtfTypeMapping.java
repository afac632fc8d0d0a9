/*
 * Configures the type mapping for this target. The constructor first fills the package map with
 * agent type packages and their language-side counterparts, then fills the name map with fixed
 * type names for the built-in common types. Because lookup checks the name map first, a type
 * listed there never reaches the package map, even when its class lives in a mapped package.
 */
package com.borland.fastxd.scripting.mapping.jtf;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.mapping.AbstractCommonTypeMapping;

public class CommonTypeToJtfTypeMapping extends AbstractCommonTypeMapping {
	
	public CommonTypeToJtfTypeMapping() {
		addTechDomainTypeMapping();
		addCommonTypeMapping();
	}
	
	private void addTechDomainTypeMapping() {
		// Each agent package maps to its own distinct language package, so the base class's
		// reverse lookup finds exactly one key for every value registered here. A class in a
		// subpackage of a listed package does not match, because lookup compares whole package
		// names.
		mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.common.types", "com.borland.silktest.jtf.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.techdomain.flex.agent.types", "com.borland.silktest.jtf.flex.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.wpf.agent.types", "com.norberen.silktest.jtf.wpf.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.swing.common.agent.types", "com.norberen.silktest.jtf.swing.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.sap.agent.types", "com.norberen.silktest.jtf.sap.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.silverlight.agent.types", "com.norberen.silktest.jtf.silverlight.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.norberen.silktest.techdomain.rumba.agent.types", "com.norberen.silktest.jtf.rumba.common.types");
		mAgentPackageToLanguagePackageMapping.put("com.borland.fastxd.sdk.remote.types", "com.norberen.silktest.jtf.mobile.common.types");
	}

	private void addCommonTypeMapping() {
        // The basic types map to the name of their own Java class, taken from the common data
        // type, so the script type follows whatever class that constant wraps.
        mCommonTypeMapping.put(CommonDataType.BOOLEAN.getName(), CommonDataType.BOOLEAN.getType().getName());
        mCommonTypeMapping.put(CommonDataType.STRING.getName(), CommonDataType.STRING.getType().getName());
        mCommonTypeMapping.put(CommonDataType.INTEGER.getName(), CommonDataType.INTEGER.getType().getName());
        mCommonTypeMapping.put(CommonDataType.REAL.getName(), CommonDataType.REAL.getType().getName());
        mCommonTypeMapping.put(CommonDataType.INDEX.getName(), CommonDataType.INDEX.getType().getName());
        mCommonTypeMapping.put(CommonDataType.MOUSEBUTTON.getName(), CommonDataType.MOUSEBUTTON.getType().getName());
        mCommonTypeMapping.put(CommonDataType.FILE.getName(), CommonDataType.FILE.getType().getName());
        mCommonTypeMapping.put(CommonDataType.DATE.getName(), CommonDataType.DATE.getType().getName());
        mCommonTypeMapping.put(CommonDataType.OBJECT.getName(), CommonDataType.OBJECT.getType().getName());
        mCommonTypeMapping.put(CommonDataType.LIST.getName(), CommonDataType.LIST.getType().getName());
        // VOID maps to the keyword "void" rather than to a class name.
        mCommonTypeMapping.put(CommonDataType.VOID.getName(), "void");
        // The remaining types map to fixed class names written out as strings. A name can differ
        // from the common one, as the MODSTATE entry shows, and a later put with the same common
        // name would replace the earlier entry.
        mCommonTypeMapping.put(CommonDataType.COLOR.getName(), "com.borland.silktest.jtf.common.types.Color");
        mCommonTypeMapping.put(CommonDataType.FINDOPTIONS.getName(), "com.borland.silktest.jtf.common.types.FindOptions");
        mCommonTypeMapping.put(CommonDataType.ITEMIDENTIFIER.getName(), "com.borland.silktest.jtf.common.types.ItemIdentifier");
        mCommonTypeMapping.put(CommonDataType.ITEMPATH.getName(), "com.borland.silktest.jtf.common.types.ItemPath");
        mCommonTypeMapping.put(CommonDataType.MODSTATE.getName(), "com.borland.silktest.jtf.common.types.ModifierKey");
        mCommonTypeMapping.put(CommonDataType.POINT.getName(), "com.borland.silktest.jtf.common.types.Point");
        mCommonTypeMapping.put(CommonDataType.RANGE.getName(), "com.borland.silktest.jtf.common.types.Range");
        mCommonTypeMapping.put(CommonDataType.RECT.getName(), "com.borland.silktest.jtf.common.types.Rect");
        mCommonTypeMapping.put(CommonDataType.TEXTPOSITION.getName(), "com.borland.silktest.jtf.common.types.TextPosition");
        mCommonTypeMapping.put(CommonDataType.TEXTRANGE.getName(), "com.borland.silktest.jtf.common.types.TextRange");
        mCommonTypeMapping.put(CommonDataType.TREE.getName(), "com.borland.silktest.jtf.common.types.Tree");
        mCommonTypeMapping.put(CommonDataType.DISPLAY_ORIENTATION.getName(), "com.norberen.silktest.jtf.mobile.common.types.DisplayOrientation");
    }
}
