package com.borland.fastxd.sdk.remote;

/**
 * The class for handling identities of ChildSpys. The identity is based on objectHandle.
 */
public class ChildSpyInfo {
  private final int objectHandle;
  private final int spyId;

  public ChildSpyInfo(int objectHandle, int spyId) {
    this.objectHandle = objectHandle;
    this.spyId = spyId;
  }

  /**
   * The objectHandle of this ChildSpyInfo.
   * @return objectHandle
   */
  public int getObjectHandle() {
    return objectHandle;
  }

  /**
   * The spyId of this ChildSpyInfo.
   * @return spyId
   */
  public int getSpyId() {
    return spyId;
  }

  /**
   * Computes a hash code for the ChildSpyInfo. It will be based on the objectHandle.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses objectHandle only, to agree with equals. For example, handle 5 gives 31 + 5 = 36.
    result = prime * result + objectHandle;
    return result;
  }

  /**
   * Determines whether the object is equals to the ChildSpyInfo.
   * Only the objectHandle of both objects is compared.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // An exact class match, so subclass instances are never equal to a ChildSpyInfo.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ChildSpyInfo other = (ChildSpyInfo) obj;

    // spyId is ignored, so two infos with the same handle but different spy ids are equal.
    if (objectHandle != other.objectHandle) {
      return false;
    }

    return true;
  }
}
