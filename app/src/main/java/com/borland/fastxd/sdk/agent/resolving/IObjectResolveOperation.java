package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.option.IOptionService;

import java.util.List;

/**
 * Represents and manages a single object resolve operation.
 */
public interface IObjectResolveOperation {

    /**
     * Executes the resolve operation and returns the list of results.
     * @param resolveObjectProvider The resolve object provider.
     * @return List of 0,1 or more object handles as result of the resolve operation.
     */
    public List<ObjectHandle> resolve(IResolveObjectProvider resolveObjectProvider);
    
    /**
     * Returns a list of custom attributes which should be included/updated in the declarations
     * to the viewer even if the object is still virtual.
     */
    public List<String> getCustomAttributeNamesForTopLevelObjects();
    
    /**
     * Returns the resolve specification.
     */
    public IObjectResolveSpecification getResolveSpecification();
 
    /**
     * Called before resolving of this operation is started.
     * @param optionService The option service.
     */
    public void preResolve(IOptionService optionService);
    
    /**
     * Called after resolving of this operation has finished.
     * @param optionService The option service.
     */
    public void postResolve(IOptionService optionService);

    /**
     * Returns true, if the definitions of top level objects used by this resolve operation might be outdated.
     */
    public boolean needsUpdateOfTopLevelObjectDefinitions();
}
