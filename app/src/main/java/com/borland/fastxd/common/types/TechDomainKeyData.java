package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * One key as a tech domain types or records it: a virtual key code (with scan code) or a
 * character, the modifier keys held, and whether it is an extended key. A key given by its
 * character has key code 0; a key given by its key code has character 0.
 */
public class TechDomainKeyData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int mKeyCode;
	private final int mScanCode;
	private final char mCharacter;
	private final ModifierKeyState mModifierKeyState;
	private final boolean mIsExtended;

	public TechDomainKeyData(int keyCode, int scanCode, char character, ModifierKeyState modifierKeyState, boolean isExtended)
	{
		mKeyCode = keyCode;
		mScanCode = scanCode;
		mCharacter = character;
		mModifierKeyState = modifierKeyState;
		mIsExtended = isExtended;
	}

	public TechDomainKeyData(int keyCode, boolean isExtended, ModifierKeyState modifierKeyState)
	{
		this(keyCode, 0, (char) 0, modifierKeyState, isExtended);
	}

	public TechDomainKeyData(char character, boolean isExtended, ModifierKeyState modifierKeyState)
	{
		this(0, 0, character, modifierKeyState, isExtended);
	}

	public TechDomainKeyData(char character, ModifierKeyState modifierKeyState)
	{
		this(character, false, modifierKeyState);
	}

	public int getKeyCode()
	{
		return mKeyCode;
	}

	public int getScanCode()
	{
		return mScanCode;
	}

	public char getCharacter()
	{
		return mCharacter;
	}

	public ModifierKeyState getModifierKeyState()
	{
		return mModifierKeyState;
	}

	public boolean isExtended()
	{
		return mIsExtended;
	}

	public boolean isCharacterKey()
	{
		return mCharacter != 0;
	}

	@Override
	public int hashCode()
	{
		int result = 31 * mKeyCode + mScanCode;
		result = 31 * result + mCharacter;
		result = 31 * result + (mModifierKeyState == null ? 0 : mModifierKeyState.hashCode());
		return 31 * result + (mIsExtended ? 1231 : 1237);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TechDomainKeyData other = (TechDomainKeyData) obj;
		return mKeyCode == other.mKeyCode && mScanCode == other.mScanCode && mCharacter == other.mCharacter
			&& mIsExtended == other.mIsExtended
			&& (mModifierKeyState == null ? other.mModifierKeyState == null : mModifierKeyState.equals(other.mModifierKeyState));
	}

	@Override
	public String toString()
	{
		return "TechDomainKeyData(keyCode=" + mKeyCode + ", scanCode=" + mScanCode + ", char='" + mCharacter + "', "
			+ mModifierKeyState + (mIsExtended ? ", ext" : "") + ")";
	}
}
