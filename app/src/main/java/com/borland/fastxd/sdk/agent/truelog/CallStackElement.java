/*
 * Holds one stack frame as a value object. The three fields are set once in the constructor and
 * never change. equals and hashCode compare all three, so frames can serve as keys in hash-based
 * collections.
 */
package com.borland.fastxd.sdk.agent.truelog;

/**
 * One frame of a {@link CallStack}: file name, method name and line number.
 */
public class CallStackElement {

  private final String fileName;
  private final String methodName;
  private final int lineNumber;

  public CallStackElement(String fileName, String methodName, int lineNumber) {
    this.fileName = fileName;
    this.methodName = methodName;
    this.lineNumber = lineNumber;
  }

  public String getFileName() {
    return fileName;
  }

  public String getMethodName() {
    return methodName;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  @Override
  public String toString() {
    return methodName + "(" + fileName + ":" + lineNumber + ")";
  }

  @Override
  public int hashCode() {
    // Starts from 1 and, for each field in the order equals checks them, multiplies by 31 before
    // adding; a null name adds 0.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
    result = prime * result + ((methodName == null) ? 0 : methodName.hashCode());
    result = prime * result + lineNumber;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // An exact class match is required, so a subclass instance is never equal to a plain
    // CallStackElement.
    if (getClass() != obj.getClass())
      return false;
    CallStackElement other = (CallStackElement) obj;
    // Two null file names count as equal, but a null name never equals a non-null one; method
    // names are handled the same way.
    if (fileName == null) {
      if (other.fileName != null)
        return false;
    } else if (!fileName.equals(other.fileName))
      return false;
    if (methodName == null) {
      if (other.methodName != null)
        return false;
    } else if (!methodName.equals(other.methodName))
      return false;
    return lineNumber == other.lineNumber;
  }

}
