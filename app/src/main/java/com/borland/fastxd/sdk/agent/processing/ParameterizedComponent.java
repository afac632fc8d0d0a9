/*
 * Stores named parameters in insertion order and copies them onto other components. Before
 * serialization, writeReplace resolves any Future values in place, so the stream holds results
 * rather than pending tasks.
 */
package com.borland.fastxd.sdk.agent.processing;

import com.borland.util.NullCheck;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * To parametrize an entry and to hold all its parameters.
 */
public class ParameterizedComponent implements IParameterizedComponent {

  private static final long serialVersionUID = -7819973904524370533L;


  /**
   * LinkedHashMap keeps insertion order, so copyParameter and toString list parameters in the
   * order they were put; putting an existing name replaces its value without moving it.
   */
  protected Map<String, Object> mNamedParameters = new LinkedHashMap<String, Object>();

  public void putParameter(final String name,
                         final Object value) {
    mNamedParameters.put(name, value);
  }

  public int getParameterCount() {
    return mNamedParameters.size();
  }

  public Object getParameterByName(final String name) {
    return mNamedParameters.get(name);
  }

  /**
   * Provide read access to the internal parameter map.
   * DON'T MODIFY THE MAP in any way!
   */
  public Map<String, Object> getParameters() {
    // Returns the live map, not a copy, so callers iterate the current parameters directly.
    return mNamedParameters;
  }

  public void copyParameter(final IParameterizedComponent target) {
    NullCheck.checkNotNull(target);
    for (final Map.Entry<String, Object> entry : mNamedParameters.entrySet()) {
      target.putParameter(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("\n  Parameter: ");
    for (final Map.Entry<String, Object> entry : mNamedParameters.entrySet()) {
      sb.append("\n    ").append(entry.getKey()).append(": ").append(entry.getValue());
    }
    return sb.toString();
  }

  public void removeParameter(final String name) {
    mNamedParameters.remove(name);
  }

  /**
   * The replace-Method before serializing: resolves Future values, failed ones become null.
   * @return replaced ParameterizedEntry.
   */
  private Object writeReplace(){
    for (final Map.Entry<String, Object> entry : mNamedParameters.entrySet()){
      if (entry.getValue() instanceof Future){
        try{
          // get() blocks until the Future completes.
          final Object newValue = ((Future) entry.getValue()).get();
          entry.setValue(newValue);
        }
        catch (Exception ex){
          // A Future that fails, is cancelled or is interrupted leaves null under its name, so
          // serialization still proceeds.
          entry.setValue(null);
        }
      }
    }
    return this;
  }


}
