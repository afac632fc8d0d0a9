package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.ObjectDefintionPathConverter;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.exception.ObjectNotUniqueException;
import com.borland.fastxd.sdk.agent.resolving.conversion.ClassicResolveSpecificationMapper;
import com.borland.fastxd.sdk.agent.resolving.element.ActiveAppResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.UpOneLevelResolveElement;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;

import java.util.Collections;
import java.util.List;

/**
 * Resolver implementing hierarchical test object resolving, i.e. resolving the object based
 * on a tree-oriented resolve specification.
 */
 public class HierarchicalObjectResolver {
    
    private final IResolveObjectProvider mResolveObjectProvider;
    private final ClassicResolveSpecificationMapper mMapper = new ClassicResolveSpecificationMapper();
    private final IClientSession mClientSession;
    
    /**
     * Constructor.
     * 
     * @param clientSession The client session.
     * @param resolveObjectProvider Object for reading objects by handles.
     */
    public HierarchicalObjectResolver(
    		IClientSession clientSession,
    		IResolveObjectProvider resolveObjectProvider) {
    	
    	mClientSession = clientSession;
        mResolveObjectProvider = resolveObjectProvider;
    }

    /**
     * Resolves the object referenced by the specification.
     * @param resolveSpecification The specification.
     * @param desktopObject the desktop object.
     * @param verifyUniqueness wether or not to verify for uniqueness, i.e. only one result may exist if that option is selected
     * @return The object.
     * @throws ObjectNotUniqueException in case more than one object matches.
     * @throws ObjectResolvingException in case no object matches.
     */
    public ObjectHandle resolve(
    		ClassicObjectResolveSpecification resolveSpecification,
    		IObjectSupportingResolving desktopObject, 
    		boolean verifyUniqueness) {
        ClassicObjectResolveSpecification current = resolveSpecification;
    	if (current.length() == 0) {
            // An empty specification resolves to the desktop of this session without consulting
            // the mapper or the resolve object provider.
            return DesktopObjectHandle.forSession(mClientSession);
        }
        // The mapper may rewrite current in place, so a copy of the unmapped specification is kept
        // for each retry.
        ClassicObjectResolveSpecification storedOriginal = new ClassicObjectResolveSpecification(mClientSession, current);

        int tries = 0;
        // The try index selects which mapping variant is applied; a false result means no mapping
        // applies at that index and ends the retries.
        boolean mapped = mMapper.mapClassicToOpen(current, tries);
        ResolveResult recursionResult =
            resolveSpecification(current, desktopObject, verifyUniqueness);

        // retry with further mappings of the original specification until one resolves
        while (mapped && recursionResult.getSuccessState() != ResolveResult.SUCCESS) {
        	// Each retry starts again from the unmapped copy and takes a fresh copy first, because
        	// this pass's mapping alters current as well.
        	current = storedOriginal;
            storedOriginal = new ClassicObjectResolveSpecification(mClientSession, current);

            mapped = mMapper.mapClassicToOpen(current, ++tries);
            if (mapped) {
                // A failed mapping leaves the previous result in place, so the exceptions below
                // report the last specification that was attempted.
                recursionResult = resolveSpecification(current, desktopObject, verifyUniqueness);
            }
        }

        // Only the result of the last attempt is checked; a not-unique failure from an earlier
        // mapping is replaced by any later attempt.
        if (recursionResult.getSuccessState() == ResolveResult.FAIL_NOT_UNIQUE) {
    		throw new ObjectNotUniqueException(current);
    	}
        if (recursionResult.getSuccessState() == ResolveResult.FAIL_NO_MATCH) {
    		throw new ObjectResolvingException(current);
    	}
        return ObjectDefintionPathConverter.toHandle(
        		recursionResult.getPath(), mClientSession);
    }

    /**
     * Resolves the object referenced by the specification.
     * @param resolveSpecification The specification.
     * @param desktopObject the desktop object.
     * @param verifyUniqueness wether or not to verify for uniqueness, i.e. only one result may exist if that option is selected
     * @return The resolve result.
     */
    private ResolveResult resolveSpecification(
    		ClassicObjectResolveSpecification resolveSpecification, 
    		IObjectSupportingResolving desktopObject,
    		boolean verifyUniqueness) {
        
    	// An empty match result with attribute index -1 makes the first attribute-matching level
    	// start matching at index 0.
    	ObjectMatchResult result = new ObjectMatchResult(null); // create empty object match result
        result.setChildResults(null, -1);
        IObjectResolveElement resolveElement = resolveSpecification.get(0);
        ResolveResult recursionResult;
        if (resolveElement instanceof ActiveAppResolveElement) {
            recursionResult = resolveActiveAppElement(resolveSpecification, 
            		desktopObject, result, verifyUniqueness);
        } else if (resolveElement instanceof CurrentContextResolveElement) {
            // A context element at level 0 is consumed here, so resolving continues at level 1
            // beneath the active child; hidden objects are not considered.
            IObjectSupportingResolving activeChildHandler = desktopObject.getActiveChild(false);
            if (activeChildHandler == null) {
            	recursionResult = new ResolveResult(false);
            } else { 
            	recursionResult = resolveSpecificationRecursive(
            		resolveSpecification, 1, activeChildHandler, result, true, 
            		verifyUniqueness);
            }
        } else {
        	recursionResult = resolveSpecificationRecursive(resolveSpecification,
        			0, desktopObject, result, true, verifyUniqueness); // do not ignore top level objects
        }
        return recursionResult;
    }
    
   /**
     * Resolves the object referenced by the specification, in a recursive manner.
     * Tries all possibilities, depth first.
     * @see ResolveResult 
     * @param fullSpecification The specification.
     * @param startLevel The index to start this resolve pass with.
     * @param parentObject The object to resolve the specification for.
     * @param partialMatchResults the last already existing ObjectDefinition and attribute indexes for  
     * the parentObject, filtered by all attribute match specifications, e.g. applying contrains like 
     * ~Validation=Yes. These indeces allow to match faster, the so cached definitions are used.
     * A null value results in the parent objects definition being found.
     * @param isTopLevelHandler first level of resolving specification? We're here for the Desktop or Context object?
     * @param verifyUniqueness wether or not to verify for uniqueness, i.e. only one result may exist if that option is selected
     * @return The resolve result.
     */
    private ResolveResult resolveSpecificationRecursive(
    		ClassicObjectResolveSpecification fullSpecification,
    		int startLevel, 
    		IObjectSupportingResolving parentObject, 
    		ObjectMatchResult partialMatchResults, 
    		boolean isTopLevelHandler,
    		boolean verifyUniqueness) {

    	for (int currentLevel = startLevel; currentLevel < fullSpecification.length(); ) {
            IObjectResolveElement current = fullSpecification.get(currentLevel);
            ResolveResult result = null;
            
            if (current instanceof UpOneLevelResolveElement) {
                // An up-one-level element returns to the caller, the parent level, and tells it to
                // continue resolving at the following level.
                return new ResolveResult(currentLevel + 1);
            }
            
            if (current instanceof AttributeMatchingResolveElement) {
                result = resolveAttributeMatchingElement(
                	(AttributeMatchingResolveElement) current, 
                	fullSpecification, currentLevel, parentObject, 
                	partialMatchResults, verifyUniqueness);
            } 
            if (result == null) {
                // Only attribute-matching and up-one-level elements are handled inside the
                // recursion; any other element type at a level past the start is rejected.
                throw new RuntimeException("Invalid object resolve specification, resolve element unknown: " + current);
            }
            // Cached partial matches apply only to the first level handled in this call; later
            // levels must match from scratch.
            partialMatchResults = null;  
            if (result.getSuccessState() != ResolveResult.SUCCESS) {
            	return result;
            }
            currentLevel = result.getNextLevelToResolve(); 
            // A negative next level means the result already holds a completed path from a deeper
            // level rather than a level to continue at.
            if (currentLevel < 0) {
            	if (!isTopLevelHandler) { 
		            // We're on a deeper level, prepend the current parent object definition to the path...
		            result.prependObjectDefinition( 
		            	parentObject.getObjectDefinition(true, null)
		            );
            	}
                // ... but on the very first level the path is returned as it is.
            	return result; 
            }
        }
        // All remaining levels were consumed at this object, so the object itself is the resolved
        // target.
        return new ResolveResult(parentObject.getObjectDefinition(true, null));
    }
    
    /**
     * Resolves the ~ActiveApp element in a resolve spec.
     * @param fullSpecification The specification.
     * @param desktopHandler the desktop handler.
     * @param desktopResult The match result of the desktop; must not contain previous results.
     * @param verifyUniqueness wether or not to verify for uniqueness, i.e. only one result may exist if that option is selected
     * @return The resolve result.
     */
    private ResolveResult resolveActiveAppElement(
    		ClassicObjectResolveSpecification fullSpecification, 
    		IObjectSupportingResolving desktopHandler,
    		ObjectMatchResult desktopResult, 
    		boolean verifyUniqueness) {
        // previous results are not taken into account here
        int curAttributeIndex = desktopResult.getMatchAttributeIndex();
        // A nonnegative index would mean cached matches from an earlier pass, which this element
        // does not take into account.
        if (curAttributeIndex >= 0) {
            throw new IllegalStateException("~ActiveApp must not be called with previous results");
        }

        IObjectSupportingResolving activeChildHandler = 
        		desktopHandler.getActiveChild(true);
        
        if (activeChildHandler == null) {
        	return new ResolveResult(false);
        }
        
        // remember the active child and start next step at the level below
        ObjectMatchResult childResult = new ObjectMatchResult(activeChildHandler.getObjectDefinition(true, null));
        // The active child takes the place of level 0; its definition seeds the match result and
        // the path is prepended, because this is not treated as top level.
        return resolveSpecificationRecursive(
        		fullSpecification, 1, 
        		activeChildHandler, childResult, false, 
        		verifyUniqueness);
    }
    
    /**
     * Attempts in a recursive manner to resolve a resolve element and subsequent resolve elements.
     * @param resolveElement the resolver element
     * @param resolveSpec the resolve spec 
     * @param curLevel index of the level resolveElement is in
     * @param parentObject the parent object for which the resolve spec is resolved
     * @param parentOwningMatches previous match results for the parent object, or null
     * @param verifyUniqueness wether or not to verify for uniqueness
     * @return The resolve result.
     */
    private ResolveResult resolveAttributeMatchingElement(
            AttributeMatchingResolveElement resolveElement,
            ClassicObjectResolveSpecification resolveSpec,
            int curLevel,
            IObjectSupportingResolving parentObject,
            ObjectMatchResult parentOwningMatches,
            boolean verifyUniqueness) {

    	// With no cached matches, the index -1 below forces a fresh match starting at attribute
    	// index 0.
    	if (parentOwningMatches == null) parentOwningMatches = new ObjectMatchResult(null);
    	int curAttributeIndex = parentOwningMatches.getMatchAttributeIndex();
    	List<ObjectMatchResult> curChildResults = parentOwningMatches.getChildResults();

    	// 1.  Find object matches with objects referenced in the top level of the resolve spec
    	// (which may have the same class, etc., but may differ for example by attribute index)

    	if (curAttributeIndex < 0) { // we are either on a new level within the resolve spec or invalid / nonexisting parentOwning results
    		// start searching with the first attribute index
    		ObjectMatchResult matchResult = matchSpecification(resolveSpec, curLevel, 0, parentObject);
    		if (matchResult == null) {
    			curAttributeIndex = -1; // invalid index
    			curChildResults = Collections.emptyList();
    		} else {
                curAttributeIndex = matchResult.getMatchAttributeIndex();
        		curChildResults = matchResult.getChildResults();
    		}
    	}

    	ResolveResult notUniqueResult = null;
    	// ... then attempt to resolve these starting from the next down level, drilling down in the tree
        
        // jump out from while if one match is found, or loop to next curAttributeIndex in the parentObject's objectdefinition...
        
        while (curAttributeIndex >= 0 && curAttributeIndex < resolveElement.getNrOfMatchAttributes()) {

        	ResolveResult successfulChildRecursionResult = null;
        	for (ObjectMatchResult childResult : curChildResults) {
        		IObjectSupportingResolving childObjectHandler = 
        			parentObject.getChildObjectHandler(childResult.getObjectDefinition());
                ResolveResult childRecursionResult =
                    resolveSpecificationRecursive(resolveSpec, curLevel + 1,
                    		childObjectHandler, childResult,
                    		false, verifyUniqueness);
                int childRecursionSuccessState = childRecursionResult.getSuccessState();

                // match? Return it
                if( !verifyUniqueness ) {
	                if (childRecursionSuccessState == ResolveResult.SUCCESS) {
	                	return childRecursionResult;
	                } 
                } else { // verifyUniqueness true
                	if (childRecursionSuccessState == ResolveResult.FAIL_NOT_UNIQUE) {
                		notUniqueResult = childRecursionResult;
                		successfulChildRecursionResult = null;
                		// A not-unique failure from deeper levels ends this attribute index; later
                		// indexes are still tried and may succeed first.
                		break;
                	} else if (childRecursionSuccessState == ResolveResult.SUCCESS) {
                		if (successfulChildRecursionResult == null) {
                			// good result found, continue searching
                			successfulChildRecursionResult = childRecursionResult;
                		} else {
                			// two different results within the same search, not unique, abort search
                			successfulChildRecursionResult = null;
                			if (notUniqueResult == null) { 
                				// only set if no previous results have been found. 
                				// Otherwise, we return the one found previously.
	                			notUniqueResult = new ResolveResult(true); // invalid state
	                		}
                			break;
                		}
                	} 
                }
            } // end of for-loop for each childResult
        	
        	// jump out from while if a unique result was found
        	if (successfulChildRecursionResult != null) {
        		// Successes under different attribute indexes never conflict: the first index that
        		// yields exactly one success wins.
        		return successfulChildRecursionResult;
        	}

        	// The index is advanced before matching because match() returns the next index that
        	// actually matched, which may be greater than the one requested.
        	curAttributeIndex++;
        	// Match another index in the container. This is not done in the loop header,
        	// because match() expects / returns the next index to search at...!!!  
        	if (curAttributeIndex < resolveElement.getNrOfMatchAttributes()) {
        		ObjectMatchResult matchResult = matchSpecification(resolveSpec, curLevel, curAttributeIndex, parentObject);
        		if (matchResult == null) {
        			curAttributeIndex = -1; // invalid index
        			curChildResults = Collections.emptyList();
        		} else {
        			curAttributeIndex = matchResult.getMatchAttributeIndex();
        			curChildResults = matchResult.getChildResults();
        		}
        	}
        } // end of while-loop for each attributeIndex of this level's children
        
        // Not-unique is reported only when no attribute index yielded a unique success.
        if (notUniqueResult != null) {
        	return notUniqueResult;
        }
        // no match
        return new ResolveResult(false);
    }
    
    private ObjectMatchResult matchSpecification(
			ClassicObjectResolveSpecification resolveSpec, int level, int matchStartIndex,
			IObjectSupportingResolving parentHandler) {

    	// Past the end of the specification, or at a non-matching element, there is nothing to
    	// match; null then ends the attribute loop for this level.
    	if (level >= resolveSpec.length()) {
            // end of spec
            return null;
        }
    	
    	IObjectResolveElement objectResolveElement = resolveSpec.get(level);
    	if (!(objectResolveElement instanceof AttributeMatchingResolveElement)) {
    		// some other resolve element at this level
    		return null;
    	}
    	
        AttributeMatchingResolveElement matchResolveElement = (AttributeMatchingResolveElement)
    		objectResolveElement;
        return matchResolveElement.match(mClientSession, getObjectHandle(parentHandler),
                matchStartIndex, mResolveObjectProvider);
	}

	private ObjectHandle getObjectHandle(IObjectSupportingResolving object) {
    	ObjectDefinition objectDef = object.getObjectDefinition(false, Collections.<String>emptyList());
    	// An object without a definition is matched as the desktop of this session.
    	if (objectDef == null) { // no definition, fall back to the desktop
    		return DesktopObjectHandle.forSession(mClientSession);
    	} else {
    		return new ObjectHandle(objectDef);
    	}
	}
}
