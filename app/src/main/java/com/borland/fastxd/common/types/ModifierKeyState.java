package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Immutable data object that describes modifier keys state.
 * Consists of flags whether shift, ctrl and alt are pressed.
 */
public class ModifierKeyState implements Serializable
{
  /**
   * These constants must be declared before keyAliases, because makeAliasMap reads them during
   * static initialization.
   */
  public static final ModifierKeyState NONE = makeModifier(ModifierKey.NONE);
  public static final ModifierKeyState SHIFT = makeModifier(ModifierKey.SHIFT);
  public static final ModifierKeyState CTRL = makeModifier(ModifierKey.CTRL);
  public static final ModifierKeyState ALT = makeModifier(ModifierKey.ALT);
  public static final ModifierKeyState SHIFTALT = makeModifier(ModifierKey.SHIFT, ModifierKey.ALT);
  public static final ModifierKeyState SHIFTCTRL = makeModifier(ModifierKey.SHIFT, ModifierKey.CTRL);
  public static final ModifierKeyState SHIFTCTRLALT = makeModifier(ModifierKey.SHIFT, ModifierKey.CTRL, ModifierKey.ALT);
  public static final ModifierKeyState CTRLALT = makeModifier(ModifierKey.CTRL, ModifierKey.ALT);

  private static final Map<String, ModifierKeyState> keyAliases = makeAliasMap();

  public final boolean isShift;
  public final boolean isCtrl;
  public final boolean isAlt;

  /**
   * Reflects a whole keyboard key combination with modifier keys
   * @param isShift state of shift
   * @param isCtrl state of ctrl
   * @param isAlt state of alt
   */
  public ModifierKeyState(boolean isShift, boolean isCtrl, boolean isAlt)
  {
    this.isShift = isShift;
    this.isCtrl = isCtrl;
    this.isAlt = isAlt;
  }

  /**
   * Convenience method for creating ModifierKeyStates from Enums
   * @param keys any modifier keys
   * @return the created ModifierKeyState
   */
  public static ModifierKeyState makeModifier(ModifierKey... keys)
  {
    List<ModifierKey> keysList = Arrays.asList(keys);
    boolean isShift = keysList.contains(ModifierKey.SHIFT);
    boolean isCtrl = keysList.contains(ModifierKey.CTRL);
    boolean isAlt = keysList.contains(ModifierKey.ALT);
    return new ModifierKeyState(isShift, isCtrl, isAlt);
  }

  /**
   * Creates a mapping between the different possible ModifierKeyStates and unique values for those.
   * @return a mapping of all available ModifierKeyStates and their values.
   */
  private static Map<String, ModifierKeyState> makeAliasMap()
  {
    Map<String, ModifierKeyState> aliases = new HashMap<>();
    aliases.put("none", ModifierKeyState.NONE);
    aliases.put("shift", ModifierKeyState.SHIFT);
    aliases.put("ctrl", ModifierKeyState.CTRL);
    aliases.put("alt", ModifierKeyState.ALT);
    aliases.put("shiftalt", ModifierKeyState.SHIFTALT);
    aliases.put("shiftctrl", ModifierKeyState.SHIFTCTRL);
    aliases.put("shiftctrlalt", ModifierKeyState.SHIFTCTRLALT);
    aliases.put("ctrlalt", ModifierKeyState.CTRLALT);
    return aliases;
  }

  @Override
  public String toString()
  {
    return "Modifiers[shift: " + this.isShift + "; ctrl: " + this.isCtrl + "; alt: " + this.isAlt + "]";
  }

  /**
   * Looks up the ModifierKeyState for the given alias (case-insensitive); never returns null but throws for unknown aliases.
   */
  @Nonnull
  public static final ModifierKeyState valueOf(@Nonnull String keyState)
  {
    ModifierKeyState modifierState;
    // The lookup ignores case because the map keys are lowercase, e.g. "ShiftCtrl" resolves to
    // SHIFTCTRL.
    modifierState = ModifierKeyState.keyAliases.get(keyState.toLowerCase());
    if (modifierState == null)
    {
      throw new RuntimeException("A ModifierKeyState couldn't be created by the value '" + keyState + "'");
    }
    return modifierState;
  }

  /**
   * returns specific string representing this modifier combination
   * @return control/alt/shift
   */
  public String getKeyAsString()
  {
    // The order is always Alt, Ctrl, Shift, e.g. "<Alt+Ctrl>"; a length above 2 means a name has
    // already been added.
    String keyData = "<";
    if (isAlt)
    {
      keyData += "Alt";
    }
    if (isCtrl)
    {
      if (keyData.length() > 2)
      {
        keyData += "+";
      }
      keyData += "Ctrl";
    }
    if (isShift)
    {
      if (keyData.length() > 2)
      {
        keyData += "+";
      }
      keyData += "Shift";
    }
    keyData += ">";

    if (keyData.length() > 2)
    {
      return keyData;
    }
    // With no modifier set the result is "", not "<>".
    return "";
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + (isAlt ? 1231 : 1237);
    result = PRIME * result + (isCtrl ? 1231 : 1237);
    result = PRIME * result + (isShift ? 1231 : 1237);
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ModifierKeyState other = (ModifierKeyState)obj;
    if (isAlt != other.isAlt)
      return false;
    if (isCtrl != other.isCtrl)
      return false;
    if (isShift != other.isShift)
      return false;
    return true;
  }
}
