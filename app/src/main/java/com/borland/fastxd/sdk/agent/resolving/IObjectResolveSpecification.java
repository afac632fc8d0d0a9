package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;

import java.io.Serializable;

/**
 * Specifies the object which the Agent needs to return once some object has to be resolved.
 */
public interface IObjectResolveSpecification extends Serializable {
    
    /** 
     * Creates and returns a resolve operation object, which represents/handles a single resolve operation for this specification.
     */
    public IObjectResolveOperation createResolveOperation();

    /** 
     * Returns the declared class name of the top level object specified by this object resolve specification. 
     */
    public String getDeclaredClassName();

    /** 
     * Returns false for a static spec, true for a dynamic spec. 
     */
    public boolean isDynamic();
    
    /** 
     * Returns a pre-resolved object handle, or null. 
     */
    public ObjectHandle getPreResolvedObjectHandle();

    /**
     * Returns the start object. 
     */
    public ObjectHandle getStartObject();
    
    /**
     * Returns true if this resolve spec contains the open agent tag.
     */
    public boolean hasOpenAgentTag();

	/**
	 * Returns true for a hierarchic spec, false for a single spec.
	 */
	public boolean isHierarchic();
	
	/** 
	 * Returns the locator of the spec.
	 */
	public Tree getLocator();
}
