/*
 * Holds one key stroke as three final fields: a key, a modifier state and an extended flag.
 * Equality and hashing use all three, so equal contexts can stand in for each other in hashed
 * collections. Static helpers build the key text: a named key is wrapped in "<" and ">", and a
 * combination lists its modifier keys first. Another helper turns tagged text back into a Key.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;

/**
 * Immutable data object that describes key stroke context.
 * Consists of key, modifier keys state and flag to indicate whether key is extended.
 **/
public class KeyContext implements Serializable
{
  private static final long serialVersionUID = -9202959138185486224L;
  private static final String OPEN_TAG = "<";
  private static final String CLOSE_TAG = ">";

  /**
   * Shared sentinel built from Key.INVALID_KEY, with no modifiers and no extended flag.
   */
  public static final KeyContext INVALID_CONTEXT = new KeyContext(Key.INVALID_KEY, ModifierKeyState.NONE, false);

  private final Key mKey;
  private final ModifierKeyState mModifierKeyState;
  private final boolean mIsExtended;

  public KeyContext(final Key key, final ModifierKeyState modifierKeyState, boolean isExtended)
  {
    mKey = key;
    mModifierKeyState = modifierKeyState;
    mIsExtended = isExtended;
  }

  public ModifierKeyState getModifierKeyState()
  {
    return mModifierKeyState;
  }

  public boolean isExtended()
  {
    return mIsExtended;
  }

  public Key getKey()
  {
    return mKey;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 1;
    // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
    result = PRIME * result + (mIsExtended ? 1231 : 1237);
    result = PRIME * result + ((mKey == null) ? 0 : mKey.hashCode());
    result = PRIME * result + ((mModifierKeyState == null) ? 0 : mModifierKeyState.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Comparing exact classes means an instance of a subclass never equals a plain KeyContext.
    if (getClass() != obj.getClass())
      return false;
    KeyContext other = (KeyContext)obj;
    if (mIsExtended != other.mIsExtended)
      return false;
    if (mKey == null)
    {
      if (other.mKey != null)
        return false;
    }
    else if (!mKey.equals(other.mKey))
      return false;
    if (mModifierKeyState == null)
    {
      if (other.mModifierKeyState != null)
        return false;
    }
    else if (!mModifierKeyState.equals(other.mModifierKeyState))
      return false;
    return true;
  }

  /**
   * Only named keys get the tags, so a named key with representation X yields "<X>", while any
   * other key returns its bare representation.
   */
  public String getKeyRepresentation()
  {
    // Named keys are enclosed in tags
    if (getKey().isNamedKey())
    {
      StringBuilder keyBuffer = new StringBuilder();
      keyBuffer.append(OPEN_TAG);
      keyBuffer.append(getKey().getRepresentation());
      keyBuffer.append(CLOSE_TAG);
      return keyBuffer.toString();
    }
    return getKey().getRepresentation();
  }

  /**
   * Throws on an empty array, then makes two passes: first the modifier keys, then all other keys,
   * each group keeping its input order. cntAppended counts across both passes, so "+" follows
   * every key except the last. For keys [A, M] where only M is a modifier, the result is "<M+A>".
   * The whole combination gets a single pair of tags.
   */
  public static String getKeyComboRepresentation(Key... keys)
  {
    if (keys.length == 0)
    {
      throw new IllegalArgumentException("The given keys array must not be empty");
    }
    int cntAppended = 0;

    StringBuilder keyBuffer = new StringBuilder();
    keyBuffer.append(OPEN_TAG);

    // Appending the modifiers at first
    for (Key key : keys)
    {
      if (key.isModifier())
      {
        keyBuffer.append(key.getRepresentation());
        cntAppended++;
        if (cntAppended < keys.length)
        {
          keyBuffer.append("+");
        }
      }
    }
    // Appending all other keys
    for (Key key : keys)
    {
      if (!key.isModifier())
      {
        keyBuffer.append(key.getRepresentation());
        cntAppended++;
        if (cntAppended < keys.length)
        {
          keyBuffer.append("+");
        }
      }
    }
    keyBuffer.append(CLOSE_TAG);
    return keyBuffer.toString();
  }

  /**
   * Accepts only text that starts with "<" and ends with ">". It strips one character from each
   * end and passes the rest to Key.forRepresentation, so "<X>" looks up "X". Any other text throws
   * IllegalArgumentException, and a null argument throws NullPointerException.
   */
  public static Key getKeyFromRepresentation(String representation)
  {
    if (representation.startsWith(OPEN_TAG) && representation.endsWith(CLOSE_TAG))
    {
      // We have a named key - let's get the keyname
      return Key.forRepresentation(representation.substring(1, representation.length() - 1));
    }
    throw new IllegalArgumentException("The given representation '" + representation + "' doesn't contain the required Open- '" + OPEN_TAG + "'" + " and Close-Tags '" + CLOSE_TAG + "'");
  }

  /**
   * Gives a form like "KeyContext(<X> Modifiers[...], ext)", where ", ext" appears only for
   * extended keys.
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("KeyContext(");
    sb.append(getKeyRepresentation());
    sb.append(" " + mModifierKeyState);
    if (this.isExtended())
    {
      sb.append(", ext");
    }

    sb.append(")");
    return sb.toString();
  }

}
