/*
 * Describes a technology domain: its type info and name, the phase processor and screen comparer
 * it supplies, its relation type, and how it loads settings from an options manager.
 */
package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.sdk.agent.option.IOptionsManager;
import com.borland.fastxd.sdk.agent.plugin.RelationType;

public interface ITechDomainType {

	TechDomainTypeInfo getTechDomainTypeInfo();

	String getName();

	IPhaseProcessor getPhaseProcessor();

	IScreenComparer getScreenComparer();

	RelationType getRelationType();

	void loadOptions(IOptionsManager optionsManager);
}
