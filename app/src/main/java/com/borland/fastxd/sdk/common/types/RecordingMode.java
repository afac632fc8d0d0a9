/*
 * Defines three recording modes with a name and id; each registers itself in a shared accessor
 * when constructed.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.TypeSafeEnum;

public final class RecordingMode extends TypeSafeEnum
{
	private static final long serialVersionUID = -3175385841190884165L;

	/**
	 * Declared above the constants so it already exists when their constructors call add.
	 */
	private static TypeSafeEnum.Accessor<RecordingMode> accessor = new Accessor<RecordingMode>();

	private RecordingMode(String name, int id)
	{
		super(name, id);
		accessor.add(this);
	}

	public static TypeSafeEnum.Accessor<RecordingMode> getAccessor()
	{
		return accessor;
	}

    public static final RecordingMode NONE = new RecordingMode("none", 0);
    public static final RecordingMode DECLARATIONS = new RecordingMode("declarations", 1);
    public static final RecordingMode ACTIONS = new RecordingMode("actions", 2);

    /**
     * Maps a deserialized copy back to the matching registered constant, keeping one instance per
     * mode.
     */
    private Object readResolve()
    {
    	return findOriginalEnum(getAccessor(), this);
    }
}
