/*
 * Implements a function test component: an action name plus named parameters, built on the entry
 * it is based on. All parameter calls are forwarded to a private ParameterizedComponent, so this
 * class holds no parameter map of its own. When no enumeration has been set, getEnumeration
 * searches every descendant in TimeStampComperator order and caches the first one found.
 */
package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.sdk.agent.TimeStampComperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Function extends AbstractTestComponent implements IFunction {

  private static final long serialVersionUID = 3448061720984179984L;

  private final String mActionName;

  /**
   * Holds every parameter of this function; each parameter method below forwards here, and
   * toString prints this map after the action name.
   */
  private final IParameterizedComponent mParametrizedQueueEntry = new ParameterizedComponent();

  /**
   * Creates a Function.
   * @param basedOnEntry
   * @param functionName
   */
  public Function(final ITestComponent basedOnEntry,
          final String functionName) {
    super(basedOnEntry);
    mActionName = functionName;
  }

  @Override
  public void copyNamedParametersFrom(final IParameterizedComponent source) {
    // Copies entries one at a time through putParameter, so a name already present here takes the
    // source's value, and names only present here stay.
    for (final Map.Entry<String, Object> entry : source.getParameters().entrySet()) {
      putParameter(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public void putParameter(final String name,
          final Object value) {
    mParametrizedQueueEntry.putParameter(name, value);
  }

  @Override
  public void removeParameter(final String name) {
    mParametrizedQueueEntry.removeParameter(name);
  }

  @Override
  public void copyParameter(final IParameterizedComponent target) {
    mParametrizedQueueEntry.copyParameter(target);
  }

  @Override
  public Object getParameterByName(final String name) {
    return mParametrizedQueueEntry.getParameterByName(name);
  }

  @Override
  public int getParameterCount() {
    return mParametrizedQueueEntry.getParameterCount();
  }

  @Override
  public Map<String, Object> getParameters() {
    return mParametrizedQueueEntry.getParameters();
  }

  public void setAllParameterFromEntry(final IParameterizedComponent entry) {
    copyNamedParametersFrom(entry);
  }

  @Override
  public String getActionName() {
    return mActionName;
  }

  @Override
  public String toString() {
    return getActionName() + ' ' + mParametrizedQueueEntry.getParameters();
  }

  /**
   * To retrieve the enumeration from the InternalQueueEntry as well from the appropriated children.
   * @return the concrete ObjectEnumeration
   */
  @Override
  public ObjectEnumeration getEnumeration() {
    // The result is stored through setEnumeration, so the search normally runs once; if no
    // descendant has one it stays null and the search repeats on the next call.
    if (super.getEnumeration() == null) {
      setEnumeration(retrieveObjectEnumeration());
    }
    return super.getEnumeration();
  }

  /**
   * Traverse the complete child list of a given component.
   * @param component queueEntry
   * @return complete list with childs, children of childs, et cetera.
   */
  private List<ITestComponent> getCompleteChildList(final ITestComponent component) {
    // Depth-first: each child is added before its own descendants, so children B (with child C)
    // and D yield [B, C, D].
    final List<ITestComponent> result = new ArrayList<ITestComponent>();
    for (final ITestComponent child : component.getChildren()) {
      result.add(child);
      result.addAll(getCompleteChildList(child));
    }

    return result;
  }

  private ObjectEnumeration retrieveObjectEnumeration() {
    final List<ITestComponent> childEvents = getCompleteChildList(this);
    // After sorting, position in the tree no longer matters; the first descendant in
    // TimeStampComperator order with a non-null enumeration decides the result.
    Collections.sort(childEvents, new TimeStampComperator());
    for (final ITestComponent child : childEvents) {
      final ObjectEnumeration enumeration = child.getEnumeration();
      if (enumeration != null) {
        return enumeration;
      }
    }
    return null;
  }

}
