/*
 * Declares the kinds of recorded user input as type-safe enum constants. Each constant registers
 * itself in one shared accessor when it is constructed, so readResolve can map a deserialized copy
 * back to the matching constant.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.TypeSafeEnum;

/**
 * type indicating the kind of recorded user input.
 */
public final class UserInputType extends TypeSafeEnum
{
    private static final long serialVersionUID = -6483351348174429026L;

    /**
     * Must come before the constants: static initializers run in textual order, and the
     * constructor calls accessor.add, which would fail on a null accessor.
     */
    private static Accessor accessor = new Accessor();    

    public static final UserInputType MOUSE_INPUT = new UserInputType("mouse input", 1);
    public static final UserInputType TYPE_KEY = new UserInputType("type key", 2);
    public static final UserInputType PRESS_KEY = new UserInputType("press key", 3);
    public static final UserInputType RELEASE_KEY = new UserInputType("release key", 4);
    public static final UserInputType MOUSE_MOVE = new UserInputType("mouse move", 5);

    protected UserInputType(final String name, final int ordinal)
    {
        super(name, ordinal);
        accessor.add(this);
    }
    
    public static TypeSafeEnum.Accessor getAccessor()
    {
        return accessor;
    }

    /// Recreate the static instance on deserializing
    private Object readResolve()
    {
        // Looks up the registered constant matching this instance, so that identity comparisons
        // with the constants still hold after deserialization.
        return findOriginalEnum(getAccessor(), this);
    }    
}
