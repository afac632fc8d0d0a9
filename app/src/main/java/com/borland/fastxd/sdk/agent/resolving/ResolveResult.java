package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;

/**
 * Result of resolving with a resolver element; represents either a successfully resolved destination object,
 * an intermediate object for further resolving or a resolve failure with either no such object or too many such objects.
 */
class ResolveResult {
	static int SUCCESS = 0;
	static int FAIL_NO_MATCH = 1;
	static int FAIL_NOT_UNIQUE = 2;
    private final ObjectDefinitionPath mPath;
    private final int mNextLevelToResolve;
    private final int mSuccessState;
	
    /**
     * Constructor
     * Use this constructor to indicate that something went wrong. 
     * @param notUnique indicates whether resolving stopped because no corresp. object was found or because several results were found 
     * */
    public ResolveResult(boolean notUnique) {
    	// Failures carry no path and no next level; only success states use those fields.
    	mSuccessState = notUnique ? FAIL_NOT_UNIQUE : FAIL_NO_MATCH;
    	mPath = null;
        mNextLevelToResolve = -1;
    }
    
	/**
	 * Constructor
	 * @param objectDefinition The resolved object
	 */
	public ResolveResult(ObjectDefinition objectDefinition) {
		mSuccessState = SUCCESS;
		// A completed result starts as a one-element path; deeper objects are prepended as the
		// recursion unwinds.
		mPath = new ObjectDefinitionPath(objectDefinition);
        mNextLevelToResolve = -1;
	}
	
	/**
     * Constructor
     * @param nextLevelToResolve Identifies the object as intermediate object for further resolving with the next level spec.
     */
    public ResolveResult(int nextLevelToResolve) {
    	mSuccessState = SUCCESS;
        mPath = null;
        // An intermediate success carries no path, so prependObjectDefinition must not be called
        // on it.
        mNextLevelToResolve = nextLevelToResolve;
    }

    public int getSuccessState() {
    	return mSuccessState;
    }
    
    public int getNextLevelToResolve() {
        return mNextLevelToResolve;
    }

    public ObjectDefinitionPath getPath() {
		return mPath;
	}
    
    public void prependObjectDefinition(ObjectDefinition objectDefinition) {
    	mPath.prependObjectDefinition(objectDefinition);
    }
}
