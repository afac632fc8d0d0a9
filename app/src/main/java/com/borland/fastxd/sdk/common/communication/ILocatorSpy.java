package com.borland.fastxd.sdk.common.communication;

import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;

import java.util.List;

/**
 * Special interface which is used to query, to find objects which match a locator.
 * The Locator Searcher is only a client (invokes methods of this interface), 
 * does not implement any of the interface methods.
 */
public interface ILocatorSpy {

    /**
     * Find objects which matches the locator within the AUT.
     * The returned {@link ObjectDefinition}'s will contain the locator
     * and the spyId of the spy which has found these objects. It is not recommended
     * to fill the remaining parts of the {@link ObjectDefinition}, because
     * in most cases this would be an performance overhead (the Locator Searcher
     * does not need this information). This call is synchron, does not modify the
     * AUT and does not trigger any other functionality of the AUT.
     *
     * @param aLocator the locator which should be used to find objects within the AUT.
     * @param aHandler a handler which is used to handle the matching of objects.
     * @param aSearchInactive boolean which determines if the inactive objects are included in the search or not
     * 
     * @return a result list containing {@link ObjectDefinition}'s representing the found objects.
     */
    List find(Tree aLocator, IObjectHandler aHandler, boolean aSearchInactive);

}
