package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.types.TypeSafeEnum;

public final class MouseClickType extends TypeSafeEnum {

  private static final long serialVersionUID = -6483351348174429026L;
  /**
   * Must be declared before the constants, because each constructor call registers itself with the
   * accessor during class initialization.
   */
  private static Accessor<MouseClickType> accessor = new Accessor<>();

  public static final MouseClickType CLICK = new MouseClickType("click", 1);
  /**
   * The integer values are the IDs used for lookups; keep them unique.
   */
  public static final MouseClickType DOUBLECLICK = new MouseClickType("double click", 2);
  public static final MouseClickType DOWN = new MouseClickType("down", 3);
  public static final MouseClickType UP = new MouseClickType("up", 4);

  /**
   * Constructor.
   * @param typename name of the click type
   * @param typevalue integer ID value to allow fast searches.
   */
  protected MouseClickType(String typename, int typevalue) {
    super(typename, typevalue);
    // Every instance, including those of subclasses, is added to the shared accessor.
    accessor.add(this);
  }

  /**
   * Used to retrieve this enum's items.
   *
   * @return accessor holding all of this enum's items.
   */
  public static Accessor<MouseClickType> getAccessor() {
    return accessor;
  }

  /**
   * Replaces a deserialized instance with the matching original enum
   * instance.
   *
   * @return the original enum instance.
   */
  private Object readResolve() {
    // Keeps identity comparison working after deserialization by returning the registered constant
    // instead of a copy.
    return findOriginalEnum(getAccessor(), this);
  }
}
