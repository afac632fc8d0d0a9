/*
 * Defines a fixed set of mouse click kinds as type-safe enum constants, each added to a shared
 * accessor as it is built. During deserialization, readResolve swaps the read copy for the
 * registered constant, so identity comparison keeps working.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.TypeSafeEnum;

public final class MouseClickType extends TypeSafeEnum {
    
    private static final long serialVersionUID = -6483351348174429026L;

    /**
     * Must be initialized before the constants below, because each constructor adds to it and
     * static fields initialize in text order.
     */
    private static Accessor accessor = new Accessor();
    
    public static final MouseClickType CLICK = new MouseClickType("click", 1);
    public static final MouseClickType DOUBLECLICK = new MouseClickType("double click", 2);
    
    public static final MouseClickType DOWN = new MouseClickType("down", 3);
    
    public static final MouseClickType UP= new MouseClickType("up", 4);

    protected MouseClickType(String name, int id) {
       super( name, id );
       accessor.add(this);
    }
    
    public static Accessor getAccessor() {
       return accessor;
    }
    
    private Object readResolve() {
       return findOriginalEnum( getAccessor(), this );
    }
}
