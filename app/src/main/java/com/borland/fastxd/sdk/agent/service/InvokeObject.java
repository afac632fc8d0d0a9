/*
 * Bundles one object handle with an optional locator string and a flag telling whether the client
 * supports object maps; finder and replay calls take this object in place of a bare handle.
 */
package com.borland.fastxd.sdk.agent.service;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.util.NullCheck;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Wrapper for the given object handle with optional locator information
 */
public class InvokeObject implements Serializable {

	private static final long serialVersionUID = 1L;
	@Nonnull
	private final ObjectHandle mObjectHandle;
	/**
	 * Starts as true; only forDesktop and setClientSupportObjectMaps change it.
	 */
	private boolean doesClientSupportObjectMaps = true;
	/**
	 * Stays null until setLocator is called.
	 */
	private String mLocator;

	public InvokeObject(ObjectHandle aObjectHandle) {
		// The handle is final, so it is fixed for the life of this object.
		mObjectHandle = NullCheck.checkNotNull(aObjectHandle);
	}
	
	public static InvokeObject forDesktop(boolean aClientSupportsObjectMaps, IClientSession aClientSession){
		// Builds a desktop-level handle for the session, then overrides the default flag with the
		// caller's value.
		InvokeObject invokeObject = new InvokeObject(DesktopObjectHandle.forSession(aClientSession));
		invokeObject.doesClientSupportObjectMaps = aClientSupportsObjectMaps;
		return invokeObject;
	}

	public void setLocator(String aLocator) {
		mLocator = aLocator;
	}

	@Nonnull
	public ObjectHandle getObjectHandle() {
		return mObjectHandle;
	}

	public String getLocator() {
		return mLocator;
	}
	public void setClientSupportObjectMaps(boolean aDoesClientSupportObjectMaps) {
		this.doesClientSupportObjectMaps = aDoesClientSupportObjectMaps;
	}
	
	public boolean doesClientSupportObjectMaps(){
		return doesClientSupportObjectMaps;
	}
}
