package com.borland.fastxd.sdk.agent;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionNode;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.common.ngext.IRegisteredInstance;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;
import com.borland.fastxd.sdk.common.types.LinkObject;

import java.util.List;

public interface ISpy extends IRegisteredInstance {

	/**
	 * Describes this spy; IPhaseProcessor methods take it to find the root spy.
	 */
	ISpyInfo getSpyInfo();

	/**
	 * {@link ITechDomainType} of spy.
	 * 
	 * @return {@link ITechDomainType}
	 */
	ITechDomainType getTechDomainType();

	/**
	 * Client session this spy belongs to.
	 */
	IClientSession getClientSession();

	IApplicationInfo getApplicationInfo();

	LinkObject getLinkObject();

	/**
	 * Gets the top level object information and children list.
	 * 
	 * @return {@link ObjectDefinition}
	 */
	ObjectDefinition getTopLevelObjectDefinition();

	/**
	 * Handle of the object this spy wraps.
	 */
	ObjectHandle getObjectHandle();

	boolean isVisible();

	/**
	 * Rebuilds the top-level definition with only the requested properties.
	 */
	ObjectDefinition updateTopLevelObjectDefinition(List<String> propertiesRequested);

	/**
	 * propertiesRequested and kindsOfInterest are plain ints here, unlike the string list that
	 * updateTopLevelObjectDefinition takes.
	 */
	ObjectDefinitionNode enumChildren(int propertiesRequested, int handleIndex, int kindsOfInterest);

	/**
	 * handleIndex selects the element whose definition is filled.
	 */
	ObjectDefinition fillObjectDefinition(int handleIndex, List<String> variantListElements);

	/**
	 * The handle of the top-level element of this spy. This is -1 for a spy that directly wraps some top-level window or screen. For
	 * a spy that is wrapping a specific object in another spy this is the objectHandlePath in the objectDefinitionPath.
	 * 
	 * @return index of top-level element in array 'elements'
	 */
	int getTopLevelHandle();

	/**
	 * Requests the objectHandlePath in the spy's parent spy's object definition path that represents this spy. For most spies (e.g.
	 * top level spies) this returns DesktopObjectHandle.DESKTOP_SPY_ID, if the spy is part of a child spy (e.g. a spy in a spy) the
	 * child spy's objectHandlePath in its parent's spy object definition is returned.
	 * 
	 * @return an objectHandlePath in the spy's parent spy's object definition
	 */
	int getObjectHandleOfSpyInParentSpy();

	/**
	 * Indicates whether the top-level object of this spy is a descendant of the top-level object of the parent spy. As long as this
	 * method returns false top-level screen/process/instance changes in the parent application environment will always trigger an
	 * observation-lost notification from the parent spy for this spy. Note that for all spies without a parent spy this function
	 * returns false.
	 * 
	 * @return descendant status
	 */
	boolean sharesTopObjectWithParentSpy();

}
