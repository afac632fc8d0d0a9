/*
 * Defines three replay modes, each with a name, short code and id, and registers each instance in
 * a shared accessor as it is built.
 */
package com.borland.fastxd.common.types;

public final class ReplayMode extends TypeSafeEnum
{

	private static final long serialVersionUID = 2742313040141404790L;

	protected final String mShortCut;

	/**
	 * Must be declared before the constants, because their constructors add to it and static
	 * fields initialize in text order.
	 */
	private static TypeSafeEnum.Accessor<ReplayMode> accessor = new Accessor<ReplayMode>();

	private ReplayMode(String name, String shortCut, int id)
	{
		super(name, id);
		accessor.add(this);
		this.mShortCut = shortCut;

	}

	public String getShortCut()
	{
		return this.mShortCut;
	}

	public static Accessor<ReplayMode> getAccessor()
	{
		return accessor;
	}

	public static final ReplayMode DEFAULT = new ReplayMode("default", "DEF", 0);
	public static final ReplayMode HIGHLEVEL = new ReplayMode("high level", "HL", 1);
	public static final ReplayMode LOWLEVEL = new ReplayMode("low level", "LL", 2);

    /**
     * Returns the registered instance in place of a deserialized copy, so identity checks still
     * hold.
     */
    private Object readResolve()
    {
        return findOriginalEnum(getAccessor(), this);
    }
}
