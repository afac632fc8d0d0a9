package com.borland.fastxd.sdk.agent.option;

import com.borland.fastxd.common.types.TypeSafeEnum;

/**
 * Scope type for an option. The scope can be common, or
 * tech domain related.
 *
 */
public final class OptionScope extends TypeSafeEnum
{

  private static final long serialVersionUID = -1350496009562181025L;

  /**
   * Declared before the constants so it exists when their constructors call accessor.add; static
   * fields initialize in textual order.
   */
  private static Accessor accessor = new Accessor()
  {
    @Override
    public TypeSafeEnum getEnumByName(String name)
    {
      // An empty name maps to COMMON; every other name goes through the default lookup.
      if ("".equals(name))
      {
        return COMMON;
      }
      
      return super.getEnumByName(name);
    }
  };

  /**
   * Constructor for TypeSafeEnum.
   * @param name the name readable for the enum.
   * @param id the ordinal value.
   */
  protected OptionScope(final String name,
                        final int id)
  {
    super(name, id);
    accessor.add(this);
  }

  /**
   * Tech domain scope
   */
  public static final OptionScope TECHDOMAIN = new OptionScope("techdomain", 0);
  /**
   * Common agent scope
   */
  public static final OptionScope COMMON = new OptionScope("common", 1);
  /**
   * Both agent and common scope
   */
  public static final OptionScope BOTH = new OptionScope("both", 2);

  /**
   * Returns the accessor of this class.
   * @return the accessor corresponding to this class.
   */
  public static Accessor getAccessor()
  {
    return accessor;
  }

  /**
   * Invoked when object is de-serialized. Resolves the original enum
   * instance through the accessor of this class.
   *
   * @return The original enum object to use.
   */
  private Object readResolve()
  {
    // Returns the registered constant instead of the deserialized copy, so identity comparisons
    // stay valid.
    return findOriginalEnum(getAccessor(), this);
  }
}
