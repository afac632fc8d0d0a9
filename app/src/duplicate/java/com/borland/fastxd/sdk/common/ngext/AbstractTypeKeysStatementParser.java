/*
 * Turns a type-keys statement string into a list of keys of the subclass's key type. Each plain
 * character becomes one key in the neutral modifier state, while text between '<' and '>' is a
 * named sequence: '+' separates modifier names from the final key, and a trailing space plus a
 * number repeats that key. Subclasses supply the key type and modifier state through the abstract
 * hooks. parseModifierKeys turns modifier names into ModifierKey values, and
 * getKeyForRepresentation(String) resolves key names, asking the optional IKeyMapper first and
 * then the built-in aliases and Key.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.exception.ExceptionType;
import com.borland.fastxd.sdk.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.types.Key;
import com.borland.fastxd.sdk.common.types.ModifierKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class AbstractTypeKeysStatementParser<KEY_TYPE, MODIFIER_STATE> {

  /**
   * Optional mapper consulted by getKeyForRepresentation(String); the no-argument constructor
   * leaves it null, and then only built-in names resolve.
   */
  private IKeyMapper mKeyMapper;

  public AbstractTypeKeysStatementParser() {
    this(null);
  }

  public AbstractTypeKeysStatementParser(IKeyMapper keyMapper) {
    mKeyMapper = keyMapper;
  }

  public IKeyMapper getKeyMapper() {
    return mKeyMapper;
  }

  public void setKeyMapper(IKeyMapper keyMapper) {
    mKeyMapper = keyMapper;
  }

  /**
   * Scans left to right; an empty statement gives an empty list. Example "a<Ctrl+c>b": 'a' maps
   * with the neutral state; the '<' at index 1 finds '>' at index 8, so "Ctrl+c" is parsed as one
   * sequence; then 'b' maps. Every '<' opens a sequence, so a '<' with no later '>' throws
   * InvalidKeys "UnexpectedEndOfString". A '>' outside a sequence is typed as a plain character.
   */
  public List<KEY_TYPE> parseTypeKeysStatement(String typeKeysStatement) {

    List<KEY_TYPE> typeKeys = new ArrayList<>();

    for (int i = 0; i < typeKeysStatement.length(); i++) {

      if (typeKeysStatement.charAt(i) == '<') {
        int namedKeyEndIdx = typeKeysStatement.indexOf('>', i);
        if (namedKeyEndIdx == -1) {
          throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "UnexpectedEndOfString", typeKeysStatement);
        }
        String namedKeySeq = typeKeysStatement.substring(i + 1, namedKeyEndIdx);
        typeKeys.addAll(parseNamedKeyStatement(typeKeysStatement, namedKeySeq));
        // Jumping to the '>' index lets the loop's increment step past it, so no character of the
        // sequence is typed again.
        i = namedKeyEndIdx;
      } else {
        typeKeys.add(getKeyForCharacter(typeKeysStatement.charAt(i), getNeutralKeyState()));
      }
    }
    return typeKeys;
  }

  /**
   * Maps one character with the given modifier state. It is used for plain characters and for
   * one-character named keys such as the "c" in "<Ctrl+c>".
   */
  @Nonnull
  protected abstract KEY_TYPE getKeyForCharacter(char c, @Nonnull MODIFIER_STATE modifierState);

  /**
   * Maps a key name longer than one character; the whole statement is passed along with the name.
   */
  @Nonnull
  protected abstract KEY_TYPE getKeyForRepresentation(@Nonnull String typeKeysStatement, @Nonnull String namedKey, @Nonnull MODIFIER_STATE modifiers);

  /**
   * Folds the parsed modifier list into the subclass's state; it is called only when a sequence
   * contains at least one '+'.
   */
  @Nonnull
  protected abstract MODIFIER_STATE translateModifierKeys(@Nonnull List<ModifierKey> modifierKeys);

  /**
   * State used for plain characters and for named keys that have no modifiers.
   */
  @Nonnull
  protected abstract MODIFIER_STATE getNeutralKeyState();

  @Nonnull
  protected List<ModifierKey> parseModifierKeys(@Nonnull String[] namedKeys, @Nonnull String typeKeysStatement) {

    List<ModifierKey> modifierKeys = new ArrayList<>();
    List<String> shiftKeys = Arrays.asList(new String[] {"shift", "left shift", "right shift", "left_shift", "right_shift"});
    List<String> ctrlKeys = Arrays.asList(new String[] {"ctrl", "left ctrl", "right ctrl", "control", "left_control", "right_control"});
    List<String> altKeys = Arrays.asList(new String[] {"alt", "left alt", "right alt"});
    List<String> cmdKeys = Arrays.asList(new String[] {"cmd", "command"});
    List<String> windowsKeys = Arrays.asList(new String[] {"leftwin", "rightwin"});

    // Stops before the last element, which is the key itself and not a modifier. Names are
    // lower-cased first, so "SHIFT" and "Left Shift" both match. Duplicates are kept, so
    // "Shift+Shift+a" yields two SHIFT entries. A Windows-key name throws InvalidWinModifierKey,
    // citing the modifier and the final key; any unlisted name throws InvalidModifierKey.
    for (int i = 0; i < namedKeys.length - 1; i++) {
      String namedKey = namedKeys[i].toLowerCase();

      if (shiftKeys.contains(namedKey)) {
        modifierKeys.add(ModifierKey.SHIFT);
      } else if (ctrlKeys.contains(namedKey)) {
        modifierKeys.add(ModifierKey.CTRL);
      } else if (altKeys.contains(namedKey)) {
        modifierKeys.add(ModifierKey.ALT);
      } else if (cmdKeys.contains(namedKey)) {
        modifierKeys.add(ModifierKey.CMD);
      } else if (windowsKeys.contains(namedKey)) {
        modifierKeys.add(ModifierKey.WINDOWS);
        throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidWinModifierKey", typeKeysStatement, namedKeys[i],
                                             namedKeys[namedKeys.length - 1]);
      } else {
        throw ReplayException.withDetailType(ExceptionType.Exception_Replay_InvalidKeys, "InvalidModifierKey", typeKeysStatement, namedKeys[i]);
      }
    }
    return modifierKeys;
  }

  /**
   * Returns the mapper's key when it gives one. Otherwise "Shift", "Alt" and "Ctrl" map to their
   * left-hand keys, "#Period" to the numpad decimal key and "Cmd" to COMMAND, matched
   * case-insensitively; then any name Key knows is tried, and null means the name is unresolved.
   */
  @CheckForNull
  protected Key getKeyForRepresentation(@Nonnull String namedKey) {
    // The mapper, when set, is asked first, so it can override the built-in names.
    Key keyMapperKeyForRepresentation = mKeyMapper != null ? mKeyMapper.getKeyForRepresentation(namedKey) : null;
    if (keyMapperKeyForRepresentation != null) {
      return keyMapperKeyForRepresentation;
    }

    if ("Shift".equalsIgnoreCase(namedKey)) {
      return Key.LEFT_SHIFT;
    } else if ("Alt".equalsIgnoreCase(namedKey)) {
      return Key.LEFT_ALT;
    } else if ("Ctrl".equalsIgnoreCase(namedKey)) {
      return Key.LEFT_CTRL;
    } else if ("#Period".equalsIgnoreCase(namedKey)) {
      return Key.NUMPAD_DECIMAL;
    } else if ("Cmd".equalsIgnoreCase(namedKey)) {
      return Key.COMMAND;
    } else if (Key.isKnown(namedKey)) {
      return Key.forRepresentation(namedKey);
    } else {
      return null;
    }
  }

  /**
   * Example "Ctrl+Shift+a 3": the split gives ["Ctrl", "Shift", "a 3"], and the first two become
   * the modifier state. The last part has a space and "3" parses, so repeat is 3 and the name
   * becomes "a". Being one character, it goes through getKeyForCharacter, and the same key is
   * returned three times.
   */
  private List<KEY_TYPE> parseNamedKeyStatement(String typeKeysStatement, String namedKeySequence) {

    MODIFIER_STATE modifierState = getNeutralKeyState();
    String[] namedKeys = namedKeySequence.split("\\+");
    String namedKey = namedKeys[namedKeys.length - 1];

    if (namedKeys.length > 1) {
      modifierState = translateModifierKeys(parseModifierKeys(namedKeys, typeKeysStatement));
    }

    int spaceIdx = namedKey.indexOf(' ');
    int repeat = 1;
    if (spaceIdx != -1) {
      try {
        // Only text after the first space is read as a count. For "Page Down", "Down" fails to
        // parse, so the name stays whole and is resolved as a multi-character name.
        repeat = Integer.parseInt(namedKey.substring(spaceIdx + 1));
        namedKey = namedKey.substring(0, spaceIdx);
      } catch (NumberFormatException e) {
        // Ignore, maybe the space is a key.
      }
    }

    KEY_TYPE keyData;
    if (namedKey.length() > 1) {
      keyData = getKeyForRepresentation(typeKeysStatement, namedKey, modifierState);
    } else {
      keyData = getKeyForCharacter(namedKey.charAt(0), modifierState);
    }

    List<KEY_TYPE> transformedKeys = new ArrayList<>();
    // Adds the same keyData object repeat times; a count of zero or less gives an empty list.
    for (int i = 0; i < repeat; i++) {
      transformedKeys.add(keyData);
    }

    return transformedKeys;
  }

}
