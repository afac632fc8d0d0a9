package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.fastxd.sdk.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.sdk.common.types.LocatorAttribute;
import com.borland.fastxd.sdk.common.types.LocatorGenerationMode;
import com.borland.fastxd.sdk.common.types.LocatorInfo;
import com.borland.fastxd.sdk.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.types.ObjectHandle;
import com.borland.fastxd.sdk.common.types.RecordedObject;
import com.borland.fastxd.sdk.common.types.Tree;
import com.borland.util.NullCheck;
import com.borland.util.ValueWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates locators for objects
 */
public class HierarchicalLocatorGenerator implements ILocatorGenerator
{
    static final Logger LOGGER = LoggerFactory.getLogger(HierarchicalLocatorGenerator.class);
    /**
     * Internal helper that stores generated locator with additional information
     */
    private static class LocatorInfoContainer
    {
        LocatorInfo locatorInfo;
        int standaloneWeight;
        int weightWithParent;

        IObjectHandler object;

        public LocatorInfoContainer( LocatorInfo locatorInfo, int standaloneWeight, int numberOfSiblingsWithParent, IObjectHandler handle )
        {
            this.locatorInfo = locatorInfo;
            this.standaloneWeight = standaloneWeight;
            this.weightWithParent = numberOfSiblingsWithParent;
            this.object = handle;
        }
    }

    /** maximum number of hierarchy levels used for a locator */
    private static final int MAX_DEPTH = 5;
    /**
     * class that contains info on which attributes should be use to generate locators
     */
    private final HierarchicalLocatorAttributeConfiguration mConfiguration;
    /**
     * optional provider of locator proposals
     */
    private final ILocatorProposalProvider mlocatorProposalProvider;


    /**
     * Creates new locator generator
     * @param locatorAttributeConfiguration configuration about the attributes to use
     * @param locatorProposalProvider optional locator proposal provider
     */
    public HierarchicalLocatorGenerator( HierarchicalLocatorAttributeConfiguration locatorAttributeConfiguration,
                                         ILocatorProposalProvider locatorProposalProvider )
    {
        mConfiguration = NullCheck.checkNotNull( locatorAttributeConfiguration);
        mlocatorProposalProvider = locatorProposalProvider;
    }

    @Override
    public RecordedObject generateLocator( IObjectHandler spyTopLevelHandler, IObjectHandler objectHandler,
                                           boolean isTopLevelObject, LocatorGenerationMode locatorGenerationMode )
    {
        List<Object> result = new ArrayList<>();
        if( locatorGenerationMode != LocatorGenerationMode.LocatorOnly)
        {
            ObjectDefinition objectDefinition = objectHandler.getObjectDefinition( false,
                    mConfiguration.getCustomAttributes(), ObjectDefinitionAttribute.ContentType.ALL);
            List<LocatorAttribute> attributes = retrieveAttributes( objectHandler, true);
            Map<String, Object> values = new HashMap<>();
            for( LocatorAttribute attribute : attributes)
            {
                values.put( attribute.getName(), attribute.getValue());
            }
            String objectMapId = generateWithProposalFromObjectMap(objectDefinition.createObjectHandle(), objectHandler.getCommonClass(), values);
            if( objectMapId != null)
            {
                result.add( objectMapId);
                if( locatorGenerationMode == LocatorGenerationMode.ReuseObjectMaps)
                {
                    return RecordedObject.create(result);
                }
            }
        }
        IObjectHandler rootHandler = spyTopLevelHandler;
        List locatorCandidates = generateLocatorChain( rootHandler, objectHandler);

        int[] weights = computeWeights( locatorCandidates);

        int lowestWeight = Integer.MAX_VALUE;
        int lowestWeightIndex = 0;
        for( int i=0; i<locatorCandidates.size(); i++)
        {
            int val = weights[i];
            if( val < lowestWeight)
            {
                lowestWeight = val;
                lowestWeightIndex = i;
            }
        }
        result.addAll( assembleLocatorChain( lowestWeightIndex, locatorCandidates, rootHandler) );

        return RecordedObject.create( result);
    }

    /**
     * try to get a locator proposal from an older object map entry.
     * @param objectHandle handle of the object
     * @param className the class name of the object
     * @param attributeValues attribute values of the object
     * @return locator id or null if none can be found
     */
    private String generateWithProposalFromObjectMap(ObjectHandle objectHandle, String className, Map<String, Object> attributeValues)
    {
        if( mlocatorProposalProvider != null)
        {
            return mlocatorProposalProvider.getLocatorProposal( objectHandle, className, attributeValues);
        }
        return null;
    }

    /**
     * actually create the locator chain from the weights of the locatorCandidates
     */
    private List<LocatorInfo> assembleLocatorChain(int lowestWeightIndex, List locatorCandidates, IObjectHandler topLevelObject)
    {
        int numberOfRelevantSiblings;
        List<LocatorInfo> locatorChain = new ArrayList<LocatorInfo>();
        IObjectHandler curTopLevelObject = topLevelObject;
        for( int i = lowestWeightIndex; i < locatorCandidates.size(); i++)
        {
            LocatorInfoContainer candidate = (LocatorInfoContainer) locatorCandidates.get(i);
            LocatorInfo locatorInfo = candidate.locatorInfo;
            numberOfRelevantSiblings = candidate.standaloneWeight;
            if( i != lowestWeightIndex)
            {
                numberOfRelevantSiblings = candidate.weightWithParent;
                LocatorInfoContainer prevCandidate = (LocatorInfoContainer) locatorCandidates.get(i-1);
                curTopLevelObject = prevCandidate.object;
            }
            IObjectHandler target = candidate.object;
            if( numberOfRelevantSiblings > 0)
            {
                setLocatorIndex( locatorInfo, curTopLevelObject, target);
            }
            locatorInfo.setIsDirectChild( curTopLevelObject.isDirectChild( target));
            locatorChain.add( locatorInfo);
        }
        return locatorChain;
    }

    /**
     * generate the parent locators for the object
     */
    protected List<LocatorInfoContainer> generateLocatorChain( IObjectHandler topLevelObject, IObjectHandler object)
    {
        List<LocatorInfoContainer> locatorCandidates = new ArrayList<LocatorInfoContainer>();

        boolean needMoreHierarchy = true;
        IObjectHandler currentObject = object;
        int depth = 0;

        while( needMoreHierarchy && depth < MAX_DEPTH && currentObject != null )
        {
            List<IObjectHandler> siblings = new ArrayList<IObjectHandler>();
            LocatorInfo locatorInfo = createLocatorInfoForElement(topLevelObject, currentObject, siblings);

            ValueWrapper<Integer> numberOfSiblingsWithParent = new ValueWrapper<Integer>( siblings.size());

            needMoreHierarchy = needHierarchy( siblings);

            IObjectHandler tmpObject = currentObject;
            if( needMoreHierarchy)
            {
                currentObject = findSuitableParent( currentObject, siblings, numberOfSiblingsWithParent);
                depth++;
            }

            locatorCandidates.add( new LocatorInfoContainer
                    (locatorInfo, siblings.size(), numberOfSiblingsWithParent.getValue(), tmpObject));
        }

        // reverse so the chain starts with the top-most locator
        Collections.reverse( locatorCandidates);
        return locatorCandidates;
    }

    /**
     * compute weights for the chain of locatorCandidates
     */
    int[] computeWeights(List<LocatorInfoContainer> locatorCandidates)
    {
        int[] weights = new int[locatorCandidates.size()];

        for( int i=0; i<locatorCandidates.size(); i++)
        {
            LocatorInfoContainer candidate = locatorCandidates.get(i);

            weights[i] = candidate.standaloneWeight;
            for( int j=i; j>0; j--)
            {
                int tmp = weights[j-1];
                weights[j-1] = tmp + candidate.weightWithParent;
            }
        }

        return weights;
    }
    
    protected LocatorInfo createLocatorInfoForElement( IObjectHandler topLevelObject, IObjectHandler currentObject, List<IObjectHandler> siblings)
    {
        int spyId = currentObject.getSpyId();
        int curObjectHandle = currentObject.getObjectHandle();
        List<LocatorAttribute> attributes = retrieveAttributes( currentObject, false);
        LocatorInfo locatorInfo = new LocatorInfo( spyId, curObjectHandle, currentObject.getCommonClass(), attributes);

        // first check for required attributes and get corresponding siblings    
        List<IObjectHandler> result = findBestAttributesAndGetCorrespondingSiblings( topLevelObject, currentObject, locatorInfo);

        // we are still not unique, so get all siblings
        if( result.isEmpty())
        {
            siblings.addAll( retrieveSiblings( topLevelObject, currentObject, locatorInfo));
        }
        else
        {
            siblings.addAll( result);
        }
        return locatorInfo;
    }

    /**
     * get all child handlings for an object
     */
    protected List<IObjectHandler> retrieveChildren( IObjectHandler parent)
    {
        return Arrays.asList( parent.getChildObjectHandlers());
    }

    /**
     * Set locator index and direct child flag within the locator info
     * @param locatorInfo the locator info
     * @param startElement the element to search from
     * @param targetElement the last control of the locator
     * @return true on success, false on failure
     */
    protected boolean setLocatorIndex( LocatorInfo locatorInfo, IObjectHandler startElement, IObjectHandler targetElement)
    {
        locatorInfo.setIsDirectChild( startElement.isDirectChild( targetElement));

        List<IObjectHandler> children = retrieveMatchingChildren( startElement, locatorInfo.getTree());
        if( children.size() > 1)
        {
            int index = 1;
            for( int i=0; i<children.size(); i++)
            {
                IObjectHandler handler = children.get(i);
                if( targetElement.equals( handler))
                {
                    locatorInfo.setIndex( index);
                    return true;
                }
                index++;
            }
        }
        return false;
    }

    /**
     * Retrieves all children that matches the filter
     * @param parent parent to retrieve children for
     * @param locator locator to match against
     * @return list of matching children that are somehow related to the <code>parent</code>
     */
    private List<IObjectHandler> retrieveMatchingChildren( IObjectHandler parent, Tree locator)
    {
        return mConfiguration.getSpy().find( locator, parent, false);
    }

    /**
     * retrieve all attributes of a given object
     */
    protected List<LocatorAttribute> retrieveAttributes( IObjectHandler currentObject, boolean allAttributes)
    {
        List<String> attributeNamesOrderedByPriority =
                getAttributeNamesOrderedByPriority( currentObject, allAttributes);

        Set<String> seenAttributes = new HashSet<String>();
        List<LocatorAttribute> attributes = new ArrayList<LocatorAttribute>();

        for( int i=0; i<attributeNamesOrderedByPriority.size(); i++ )
        {          
            String attributeName = attributeNamesOrderedByPriority.get(i);
            if( attributeName.length() == 0 || seenAttributes.contains( attributeName) )
            {
                continue;
            }
            Object attributeValue = currentObject.getAttributeValue( attributeName );
            String propertyValue = attributeValue == null ? "" : attributeValue.toString();
            LocatorAttribute attribute = new LocatorAttribute( attributeName, escapeCharacters( propertyValue), false);

            attributes.add( attribute);
            seenAttributes.add( attributeName);
        }

        // add caption, if not already found and exists
        if( allAttributes && !seenAttributes.contains( ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName()))
        {            
            Object value = currentObject.getAttributeValue( ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName());
            if( value!= null)
            {
                attributes.add( new LocatorAttribute( ObjectDefinitionAttribute.KnownAttributes.MATCH_CAPTION.getName(),
                        value.toString(), false));
            }
        }

        return attributes;
    }

    /**
     * retrieve all siblings of an object using the locator
     */
    protected List<IObjectHandler> retrieveSiblings(IObjectHandler rootObject, IObjectHandler currentObject, LocatorInfo locatorInfo)
    {
        if( rootObject.isDirectChild( currentObject))
        {
            locatorInfo.setIsDirectChild( true);
        }

        List<IObjectHandler> result = mConfiguration.getSpy().find( locatorInfo.getTree(), rootObject, false);

        // filter out this object from result
        List<IObjectHandler> siblings = new ArrayList<IObjectHandler>( result.size());
        for( int i = 0; i < result.size(); i++)
        {
            IObjectHandler resultObject = result.get(i);
            if( locatorInfo.getObjectHandle() != resultObject.getObjectHandle())
            {
                siblings.add( resultObject);
            }
        }
        return siblings;
    }

    /**
     * will find the most top level suitable parent, i.e. the parent that already has the least amount of siblings
     * @param currentObject the object to find a parent for
     * @param siblings the siblings of the object
     * @param numberOfSiblingsWithParent an out parameter that will have the valid value of the siblings with the parent
     * @return the element of its parent or null if no suitable parent can be found
     */
    protected IObjectHandler findMostTopLevelSuitableParent(IObjectHandler currentObject, List<IObjectHandler> siblings, ValueWrapper<Integer> numberOfSiblingsWithParent)
    {
        IObjectHandler parent = currentObject.getParent();
        numberOfSiblingsWithParent.setValue( siblings.size());
        while( parent != null)
        {
            int siblingCount = 0;
            for( IObjectHandler sibling : siblings)
            {
                if( isDescendant( sibling, parent))
                {
                    siblingCount++;
                }
            }

            if( siblingCount < numberOfSiblingsWithParent.getValue())
            {
                numberOfSiblingsWithParent.setValue( siblingCount);
            }
            else if( siblingCount > numberOfSiblingsWithParent.getValue())
            {
                return parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private boolean isDescendant( IObjectHandler node, IObjectHandler parent)
    {
        IObjectHandler possibleParent = node.getParent();
        while( possibleParent != null)
        {
            if( possibleParent.equals( parent))
            {
                return true;
            }
            possibleParent = possibleParent.getParent();
        }
        return false;
    }

    /**
     * returns the ancestor between the current object and the given top level parent whose attributes
     * are most suitable for a locator
     * @param currentObject the object to find the parent for
     * @param parent the most top level parent we can find
     * @return the parent with the most promising attributes
     */
    protected IObjectHandler findMostPromisingParent( IObjectHandler currentObject, IObjectHandler parent)
    {
        IObjectHandler targetNode = currentObject;            
        IObjectHandler current = targetNode.getParent();
        IObjectHandler bestAncestor = current;
        int bestAncestorIndex = Integer.MAX_VALUE;
        while( !current.equals( parent) && bestAncestorIndex != 0)
        {
            int attributeIndex = getAttributeIndex( current);
            if( attributeIndex < bestAncestorIndex)
            {
                bestAncestorIndex = attributeIndex;
                bestAncestor = current;
            }
            current = current.getParent();
        }
        return bestAncestor;
    }
    
    /**
     * calculates the minimum index (inside the ordered list of uniqueness attributes) of the attributes
     * of a handler that can be used for a locator. this is used to find the most promising parent above.
     * @param object the object handler
     * @return minimal index or Integer.MAX_VALUE if no suitable attributes can be found
     */
    private int getAttributeIndex( IObjectHandler object)
    {
        IObjectHandler targetNode = object;
        List<String> orderedAttributes = getAttributeNamesOrderedByPriority( object, false);
        Map<String, Object> allAttributes = targetNode.getAttributes();
        int index = 0;
        for( int i=0; i<orderedAttributes.size(); i++)
        {
            String attributeName = orderedAttributes.get(i);
            if( allAttributes.containsKey( attributeName))
            {
                String attributeValue = allAttributes.get(attributeName).toString();
                if( isSuitableForLocator( object, new LocatorAttribute( attributeName, attributeValue, false)))
                {
                    return index;
                }
            }
            index++;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * check if we need an additional hierarchy for our locator
     * @param siblings list of muliple related objects
     * @return true if more parent objects needed, false otherwise
     */
    protected boolean needHierarchy( List siblings)
    {
        return siblings.size() >= mConfiguration.getMaxSiblingCount();
    }

    /**
     * find a parent, we are looking for an object that currently does not have the most siblings
     * @param currentObject object to find parent for
     * @param siblings all object handles that are returned by the usual locator
     * @param numberOfSiblingsWithParent weight for the first object plus the new parent
     */
    protected IObjectHandler findSuitableParent( IObjectHandler currentObject, List siblings, ValueWrapper<Integer> numberOfSiblingsWithParent)
    {
        IObjectHandler parent = findMostTopLevelSuitableParent( currentObject,
                (List<IObjectHandler>)siblings, numberOfSiblingsWithParent);
        if( parent == null)
        {
            return null;
        }

        return findMostPromisingParent( currentObject, parent);
    }

    /**
     * sets all required attributes in the locator info. If no attribute makes the locator unique, the siblings
     * of the best attribute are returned, otherwise an empty list will be returned
     * @param topLevelObjectHandle top level handle
     * @param currentObject the object we search for
     * @param locatorInfo the locator info
     */
    private List<IObjectHandler> findBestAttributesAndGetCorrespondingSiblings( IObjectHandler topLevelObjectHandle,
                                                                                IObjectHandler currentObject, LocatorInfo locatorInfo)
    {
        int indexOfBestAttribute = Integer.MAX_VALUE;
        int numberOfSiblingsForBestAttribute = Integer.MAX_VALUE;
        List<IObjectHandler> siblingsOfBestResult = Collections.emptyList();
        
        // find attribute(s) and siblings, for first unique
        boolean foundAttribute = false;
        for( int i=0; i<locatorInfo.getAttributes().size() && !foundAttribute; i++)
        {
            LocatorAttribute attribute = (LocatorAttribute) locatorInfo.getAttributes().get( i);
            // get attributes and update and check to see if we are now unique
            if( isSuitableForLocator( currentObject, attribute))
            {
                attribute.setRequiredForUniqueness( true);                
                List<IObjectHandler> result = retrieveSiblings(topLevelObjectHandle, currentObject, locatorInfo);
                if( !needHierarchy( result))
                {
                    // we found a required attribute
                    foundAttribute = true;
                }
                else
                {
                    // now find out, if this attribute has currently the least amount of siblings, then use this one as the best attribute
                    if( result.size() < numberOfSiblingsForBestAttribute)
                    {
                        numberOfSiblingsForBestAttribute = result.size();
                        indexOfBestAttribute = i;
                        siblingsOfBestResult = result;
                    }
                    // now remove the required attribute as we will not use it
                    attribute.setRequiredForUniqueness( false);
                }
            }
        }

        // mark the best attribute 
        if( !foundAttribute && indexOfBestAttribute != Integer.MAX_VALUE)
        {
            LocatorAttribute attribute = (LocatorAttribute) locatorInfo.getAttributes().get( indexOfBestAttribute);
            attribute.setRequiredForUniqueness( true);
            return siblingsOfBestResult;
        }

        return Collections.emptyList();
    }
    
    /**
     * check if the value of the LocatorAttribute attribute is correct
     * @param currentObject the object that contains the attribute name we are filtering for
     * @param attribute attribute to check
     * @return true if attribute has valid value, false otherwise
     */
    boolean isSuitableForLocator( IObjectHandler currentObject, LocatorAttribute attribute)
    {
        return mConfiguration.isSuitableForLocator( currentObject, attribute);
    }

    /**
     * @return uniqueness properties or all properties from the configuration
     */
    List<String> getAttributeNamesOrderedByPriority(IObjectHandler currentObject, boolean allAttributes)
    {
        if( allAttributes)
        {
            return mConfiguration.getAllAttributes( currentObject.getCommonClass());
        }
        return mConfiguration.getUniquenessAttributes( currentObject.getCommonClass());
    }
    
    /**
     * escapes all non unique and duplicated whitespace with '?' or '*'
     * @param strAttributeValue the value to work with
     * @return escaped String
     */
    static String escapeCharacters( String strAttributeValue)
    {        
        if( strAttributeValue.length() == 0)
        {
            return strAttributeValue;
        }

        // now split up string and escape whitespace
        StringBuilder result = new StringBuilder( strAttributeValue.length());
        int white = 0;

        for( int i=0; i<strAttributeValue.length(); i++)
        {
            char c = strAttributeValue.charAt( i);
            if( ""
                .indexOf( c) != -1)
            {
                white++;
            }
            else
            {
                if( white == 1)
                {
                    result.append( '?');
                }
                else if( white > 1)
                {
                    result.append( '*');
                }

                result.append( c);
                white = 0;
            }
        }

        if( white == 1)
        {
            result.append( '?');
        }
        else if( white > 1)
        {
            result.append( '*');
        }

        return result.toString();
    }
}
