package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.fastxd.sdk.agent.processing.filter.SpyFilter;
import com.borland.fastxd.sdk.agent.processing.filter.UserInputFunctionQueueFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

/**
 * Stateless filter factory; every method builds a new filter tree except the none and all filters,
 * which are shared singletons.
 */
public class FilterFactory {

  /**
   * Shared stateless instance; returning it from every call is fine because match keeps no state.
   */
  private static final ITestComponentFilter NONE = new ITestComponentFilter() {
    @Override
    public boolean match(final ITestComponent matchEntry) {
      return false;
    }
  };

  private static final ITestComponentFilter ALL = new ITestComponentFilter() {
    @Override
    public boolean match(final ITestComponent matchEntry) {
      return true;
    }
  };

  /**
   * @return a filter, that matches no entry.
   */
  public ITestComponentFilter createNoneFilter() {
    return NONE;
  }

  /**
   * @return a filter, that matches every entry.
   */
  public ITestComponentFilter createAllFilter() {
    return ALL;
  }

  /**
   * Matches any entry whose spy matches spyInfo, with no further restriction on type or object
   * definition.
   */
  public ITestComponentFilter createAllFromSpyFilter(final ISpyInfo spyInfo) {
    return new SpyFilter(spyInfo);
  }

  /**
   * Creates a filter, that accepts entries, based on a filter and an existing entry.
   * @param filter an additional filter the entries have to match.
   * @param entry an entry to match the Spy and the ObjectDefinition.
   * @return A Filter that accepts entries from the same Spy with the same ObjectDefinition and matches an
   * additional Filter.
   */
  public ITestComponentFilter createSameSpyAndObjectDefinitionFilter(final ITestComponentFilter filter,
          final ITestComponent entry) {
    // Takes spy and object definition from entry, so entry must not be null; the entry itself is
    // not kept.
    return createSameSpyAndObjectDefinitionFilter(filter, entry.getSpyInfo(), entry.getObjectDefinition());
  }

  /**
   * Creates a filter, that accepts entries, based on a filter, a Spy and an Object Definition.
   * @param filter an additional filter the entries have to match.
   * @param spyInfo the Spy the entries have to come from.
   * @param objectDefinition an ObjectDefinition to match the Object Definitions of the entries.
   * @return A Filter that accepts entries from the same Spy whith the specified objectDefinition and
   * matches an additional Filter.
   */
  private ITestComponentFilter createSameSpyAndObjectDefinitionFilter(final ITestComponentFilter filter,
          final ISpyInfo spyInfo, final ObjectDefinition objectDefinition) {
    // All three conditions must hold: spy first, then object definition, then the caller's filter.
    return new AndFilter(new SpyFilter(spyInfo)).and(new ObjectDefinitionFilter(objectDefinition)).and(filter);
  }

  /**
   * Creates a filter, that accepts entries, based on a filter and an existing entry.
   * @param filter The filter to match entries from the same Spy.
   * @param entry an entry to match the Spy.
   * @return A Filter that accepts entries from the same Spy and matches an additional Filter.
   */
  public ITestComponentFilter createSameSpyFilter(final ITestComponentFilter filter,
          final ITestComponent entry) {
    // Only the spy is taken from entry; its object definition is ignored, unlike
    // createSameSpyAndObjectDefinitionFilter.
    return new AndFilter(new SpyFilter(entry.getSpyInfo())).and(filter);
  }

  /**
   * Creates a Filter that matches UserInputFunctions, that match an ObjectDefinition and a Spy.
   * @param spyInfo
   * @param objectDefinition
   * @return A Filter that accepts Functions with the specified criteria
   */
  public ITestComponentFilter createUserInputFunctionFilter(final ISpyInfo spyInfo,
          final ObjectDefinition objectDefinition) {
    // Narrows the keyboard-or-mouse function filter to one spy and one object definition.
    return createSameSpyAndObjectDefinitionFilter(createUserInputFunctionFilter(), spyInfo, objectDefinition);
  }

  /**
   * Creates a Filter that matches UserInputFunctions from the given Spy.
   * @param spyInfo
   * @return A Filter that accepts Functions with the specified criteria
   */
  public ITestComponentFilter createUserInputFunctionFilter(final ISpyInfo spyInfo) {
    final ITestComponentFilter userInputFilter = createUserInputFunctionFilter();
    return new AndFilter(new SpyFilter(spyInfo)).and(userInputFilter);
  }

  /**
   * Creates a Filter that matches UserInputFunctions, that matches the Keyboard and Mouse functions
   * @return A Filter that accepts Functions with the specified criteria
   */
  public ITestComponentFilter createUserInputFunctionFilter() {
    final ITestComponentFilter keyboardFilter = createKeyboardInputFilter();
    final ITestComponentFilter mouseFilter = createMouseInputFilter();
    // Any keyboard or mouse function matches; function names are listed in the two builder methods
    // below.
    return new OrFilter(keyboardFilter).or(mouseFilter);
  }

  /**
   * Creates a Filter that matches UserInputEvents, that matches the Keyboard and Mouse events
   * @return A Filter that accepts Events with the specified criteria
   */
  public ITestComponentFilter createUserInputEventFilter() {
    final ITestComponentFilter keyboardFilter = createKeyboardInputEventFilter();
    final ITestComponentFilter mouseFilter = createMouseInputEventFilter();
    // Event counterpart of createUserInputFunctionFilter, built from EventQueueFilter names
    // instead of function names.
    return new OrFilter(keyboardFilter).or(mouseFilter);
  }

  /**
   * Creates a Filter that matches UserInputFunction that refer to the Mouse
   * @return A Filter that accepts Functions with the specified criteria
   */
  public ITestComponentFilter createMouseInputFilter() {
    // Four mouse function names; a new mouse action must be added here or user input filters will
    // miss it.
    final OrFilter orFilter = new OrFilter(new UserInputFunctionQueueFilter("PressMouse")).or(
            new UserInputFunctionQueueFilter("ReleaseMouse")).or(new UserInputFunctionQueueFilter("Click")).or(
            new UserInputFunctionQueueFilter("DoubleClick"));
    return orFilter;
  }

  /**
   * Creates a Filter that matches UserInputFunctions that refer to the Keyboard
   * @return A Filter that accepts Functions with the specified criteria
   */
  public ITestComponentFilter createKeyboardInputFilter() {
    // Both single-key and multi-key names are listed, so TypeKey and TypeKeys each need their own
    // filter.
    final OrFilter orFilter = new OrFilter(new UserInputFunctionQueueFilter("PressKeys")).or(
            new UserInputFunctionQueueFilter("ReleaseKeys")).or(new UserInputFunctionQueueFilter("TypeKey")).or(
            new UserInputFunctionQueueFilter("TypeKeys"));
    return orFilter;
  }

  /**
   * Creates a Filter that matches UserInputEvents that refer to the Mouse
   * @return A Filter that accepts Events with the specified criteria
   */
  public ITestComponentFilter createMouseInputEventFilter() {
    // Unlike the function filter, this one also accepts MouseMove, so move events count as user
    // input.
    final ITestComponentFilter orFilter = new OrFilter(new EventQueueFilter("MouseDown")).or(
            new EventQueueFilter("MouseUp")).or(new EventQueueFilter("Click")).or(new EventQueueFilter("DoubleClick"))
            .or(new EventQueueFilter("MouseMove"));
    return orFilter;
  }

  /**
   * Creates a Filter that matches UserInputEvents, that refer to the Keyboard
   * @return A Filter that accepts Events with the specified criteria
   */
  public ITestComponentFilter createKeyboardInputEventFilter() {
    // Only key down and key up are matched; there is no typed-key event name here.
    final OrFilter orFilter = new OrFilter(new EventQueueFilter("KeyDown")).or(new EventQueueFilter("KeyUp"));
    return orFilter;
  }
}
