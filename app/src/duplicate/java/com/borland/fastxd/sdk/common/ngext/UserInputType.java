/*
 * Defines a fixed set of user input kinds as type-safe enum instances. Each instance is added to a
 * shared accessor as it is built.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.types.TypeSafeEnum;

public final class UserInputType extends TypeSafeEnum
{
  private static final long serialVersionUID = -6483351348174429026L;
  /**
   * This field must come before the constants because static fields are set up in order. Each
   * constructor adds itself to this accessor, which would otherwise still be null.
   */
  private static TypeSafeEnum.Accessor<UserInputType> accessor = new TypeSafeEnum.Accessor<UserInputType>();
  public static final UserInputType MOUSE_INPUT = new UserInputType("mouse input", 1);
  public static final UserInputType TYPE_KEY = new UserInputType("type key", 2);
  public static final UserInputType PRESS_KEY = new UserInputType("press key", 3);
  public static final UserInputType RELEASE_KEY = new UserInputType("release key", 4);
  public static final UserInputType MOUSE_MOVE = new UserInputType("mouse move", 5);

  protected UserInputType(String name, int id)
  {
    super(name, id);
    accessor.add(this);
  }

  public static TypeSafeEnum.Accessor<UserInputType> getAccessor() {
    return accessor;
  }

  /**
   * On deserialisation, the copy that was read is replaced by the instance findOriginalEnum
   * returns from the accessor.
   */
  private Object readResolve() {
    return findOriginalEnum(getAccessor(), this);
  }
}
