package com.borland.fastxd.sdk.agent.processing;

import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An Object, which identifies a region of the QueueEntryList, which is modifiable.
 * View instances are not thread safe.
 * Only additions of entries are supported, no removes.
 * In order to provide thread safety, all action on a View must be owned by one thread.
 */
public class View<T extends ITestComponent> {

  private List<T> mEntries;

  private T mEndEntry;

  public void addEntry(final T entry) {
    // The entry list is created on first addition.
    getModifiableEntries().add(entry);
  }

  public boolean endEntryFound() {
    return getEndEntry() != null;
  }

  public T getEndEntry() {
    return mEndEntry;
  }

  public void setEndEntry(final T endEntry) {
    // A null end entry is rejected, so once set it can never be cleared.
    mEndEntry = NullCheck.checkNotNull(endEntry);
  }

  private List<T> getModifiableEntries() {
    if (mEntries == null) {
      mEntries = new ArrayList<T>();
    }
    return mEntries;
  }

  public List<T> getEntries() {
    // Read-only view of the live list; later additions show through it.
    return Collections.unmodifiableList(getModifiableEntries());
  }

}
