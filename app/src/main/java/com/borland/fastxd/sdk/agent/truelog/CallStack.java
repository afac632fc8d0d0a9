/*
 * Holds an ordered list of call stack elements and converts it to and from pipe-separated method,
 * file and line triples. EMPTY is a shared instance with no elements.
 */
package com.borland.fastxd.sdk.agent.truelog;

import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CallStack implements ICallStack {

  private final List<CallStackElement> elements;

  public static final CallStack EMPTY = new CallStack(Collections.emptyList());

  public CallStack(List<CallStackElement> elements) {
    this.elements = NullCheck.checkNotNull(elements);
  }

  public List<CallStackElement> getElements() {
    // Callers get a read-only view, while the list passed to the constructor is stored as given.
    return Collections.unmodifiableList(this.elements);
  }

  @Override
  public String toTrueLogCallStackString() {
    StringBuilder result = new StringBuilder();
    // Each element adds three fields, each followed by a pipe, e.g. run|Test.java|12|; an empty
    // stack gives an empty string.
    for (CallStackElement stackTraceElement : getElements()) {
      result.append(stackTraceElement.getMethodName());
      result.append("|");
      result.append(stackTraceElement.getFileName());
      result.append("|");
      result.append(stackTraceElement.getLineNumber());
      result.append("|");
    }
    return result.toString();
  }

  @Override
  public boolean isEmpty() {
    return this.elements.isEmpty();
  }

  public static CallStack from4TestCallStackString(String callStackString) {
    List<CallStackElement> elements = new ArrayList<>();
    // String.split drops trailing empty strings, so the final pipe written by
    // toTrueLogCallStackString adds no extra field.
    String[] splitted = callStackString.split("\\|");
    // Only whole triples are read and leftover fields are ignored, so 7 fields give 2 elements and
    // fewer than 3 fields give an empty stack.
    for (int i = 0; i <= splitted.length - 3; i += 3) {
      String methodName = splitted[i];
      String fileName = splitted[i + 1];
      String lineNumberString = splitted[i + 2];
      int lineNumber =
          StringUtils.isNotEmpty(lineNumberString) && StringUtils.isNumeric(lineNumberString)
              ? Integer.parseInt(lineNumberString) : 0;
      elements.add(new CallStackElement(fileName, methodName, lineNumber));
    }
    return new CallStack(elements);
  }

  @Override
  public String toString() {
    return elements.toString();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((elements == null) ? 0 : elements.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    CallStack other = (CallStack) obj;
    if (elements == null) {
      if (other.elements != null)
        return false;
    } else if (!elements.equals(other.elements))
      return false;
    return true;
  }

}
