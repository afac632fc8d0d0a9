package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.sdk.agent.Direction;
import com.borland.fastxd.sdk.agent.TimeStampComperator;
import com.borland.fastxd.sdk.agent.processing.filter.AndFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.IgnoreFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ObjectDefinitionFilter;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class assembles, dependent on the specified filter and direction the way
 * it is configured, a view of TestComponents. Objects of this type are used to
 * assemble a desired view of TestComponents.
 * <p>
 * Every ViewBuilder requires a list of ITestComponents in order to assemble its
 * view. The view can be based on a {@link Set} or can be coerced from a
 * {@link Collection}, which is then sorted by time stamp. The initial view will
 * be based on all available ITestComponents and can be narrowed by specifying an
 * {@link ITestComponentFilter} and by specifying the desired {@link Direction}
 * and the behaviour in regard of ignored ITestComponents. The behaviour of the
 * ViewBuilder can also be dynamic which means that you don't have to create a
 * new one, in order to change the behaviour.
 * </p>
 */
public class ViewBuilder<E extends ITestComponent> {

  private final static Direction DIRECTION = Direction.FORWARD;

  private final static boolean INCLUDEIGNORED = false;

  private Direction mDirection = DIRECTION;

  private boolean mIncludeIgnored = INCLUDEIGNORED;

  protected final Set<E> mEntries;

  // Cached unmodifiable view of all entries, including ignored ones
  private List<E> mCachedFullView = null;

  public ViewBuilder(Set<E> entries) {
    mEntries = entries;
  }

  /**
   * The entries are copied into a TreeSet ordered by time stamp, so entries whose time stamps
   * compare as equal collapse into a single entry.
   */
  public ViewBuilder(Collection<? extends E> entries) {
    this(new TreeSet<E>(new TimeStampComperator()));
    mEntries.addAll(entries);
  }

  public void setDirection(Direction direction) {
    mDirection = direction;
  }

  public Direction getDirection() {
    return mDirection;
  }

  public void setIncludeIgnored(boolean includeIgnored) {
    mIncludeIgnored = includeIgnored;
  }

  public boolean isIncludeIgnored() {
    return mIncludeIgnored;
  }

  public View<E> createAssociatedEntryView(ITestComponent start) {
    return createAssociatedEntryView(start, null);
  }

  public View<E> createAssociatedEntryView(ITestComponent start, ITestComponentFilter includeFilter) {
    return createAssociatedEntryView(start, includeFilter, null);
  }

  public View<E> createAssociatedEntryView(ITestComponent start, ITestComponentFilter includeFilter,
      ITestComponentFilter endFilter) {
    ITestComponentFilter objectDefinitionFilter = new ObjectDefinitionFilter(NullCheck.checkNotNull(start)
        .getObjectDefinition());

    if (includeFilter != null) {
      objectDefinitionFilter = new AndFilter(includeFilter).and(objectDefinitionFilter);
    }

    return createEntryView(start, objectDefinitionFilter, endFilter);
  }

  public View<E> createEntryView(ITestComponent start, ITestComponentFilter includeFilter, ITestComponentFilter endFilter) {
    NullCheck.checkNotNull(start);
    NullCheck.checkNotNull(includeFilter);

    List<E> clone = createView();

    View<E> view = new View<E>();

    // The start position is always computed with the current direction, so a start that is not
    // itself an entry lands on the neighbour that comes first in that direction.
    int startPosition = findStartPosition(start, clone);
    Iterator<E> it = new DirectionIterator(clone, startPosition, getDirection());

    boolean found = false;
    while (it.hasNext() && !found) {
      E current = it.next();

      // The end entry is checked before the include filter, so it is never added to the view
      // itself and iteration stops right there.
      if (endFilter != null && endFilter.match(current)) {
        view.setEndEntry(current);
        found = true;
      }

      if (!found && includeFilter.match(current)) {
        view.addEntry(current);
      }
    }

    return view;
  }

  public boolean hasNext(ITestComponent start) {
    if (start == null) {
      return false;
    }

    List<E> clone = createView();

    Direction temp = getDirection();
    // FORWARD is forced so that a start that is not an entry resolves to the entry just before it;
    // the caller's direction is restored afterwards.
    setDirection(Direction.FORWARD);
    int indexOfCurrent = findStartPosition(start, clone);
    setDirection(temp);

    return indexOfCurrent + 1 < clone.size();
  }

  public E getNextEntry(ITestComponent start) {
    NullCheck.checkNotNull(start);

    List<E> clone = createView();

    Direction temp = getDirection();
    setDirection(Direction.FORWARD);
    int indexOfCurrent = findStartPosition(start, clone);
    setDirection(temp);

    if (indexOfCurrent + 1 < clone.size()) {
      return clone.get(indexOfCurrent + 1);
    }

    throw new NoMoreEntriesAvailableException("The current-argument '" + start
        + "' is the last entry, so there is no next entry available");
  }

  public boolean hasPrevious(ITestComponent start) {
    if (start == null) {
      return false;
    }

    List<E> clone = createView();

    Direction temp = getDirection();
    // BACKWARD is forced so that a start that is not an entry resolves to the entry just after it,
    // and index minus one is then the previous entry.
    setDirection(Direction.BACKWARD);
    int indexOfCurrent = findStartPosition(start, clone);
    setDirection(temp);

    return indexOfCurrent - 1 >= 0;
  }

  public E getPreviousEntry(ITestComponent start) {
    NullCheck.checkNotNull(start);

    List<E> clone = createView();

    Direction temp = getDirection();
    setDirection(Direction.BACKWARD);
    int indexOfCurrent = findStartPosition(start, clone);
    setDirection(temp);

    if (indexOfCurrent - 1 >= 0) {
      return clone.get(indexOfCurrent - 1);
    }

    throw new NoMoreEntriesAvailableException("The current-argument '" + start
        + "' is the first entry, so there is no previous entry available");
  }

  /**
   * A start that is an entry yields its own index. Otherwise, with entries at times 10, 20, 30 and
   * start at 15, the first later entry is at index 1, so FORWARD returns 0 and BACKWARD returns 1;
   * iteration then begins at index 1 and 0 respectively.
   */
  protected int findStartPosition(ITestComponent start, List<E> entries) {
    // If no entry is later than start, the size is used, so FORWARD yields the last index and
    // BACKWARD begins iteration from the end.
    int startIndex = entries.size();

    if (!entries.contains(start)) {
      TimeStampComperator comparator = new TimeStampComperator();

      Iterator<E> it = entries.iterator();
      boolean found = false;
      while (it.hasNext() && !found) {
        E entry = it.next();

        if (comparator.compare(entry, start) > 0) {
          startIndex = entries.indexOf(entry);
          found = true;
        }
      }

      if (Direction.FORWARD == getDirection()) {
        startIndex--;
      }
    }
    else {
      startIndex = entries.indexOf(start);
    }

    return startIndex;
  }

  /**
   * Without ignored entries, a fresh filtered list is built on every call; with them, one
   * unmodifiable copy is cached and later changes to mEntries are not reflected.
   */
  List<E> createView() {
    if (mIncludeIgnored == false) {
      return createView(IgnoreFilter.filterIgnored());
    }

    // Static part of the general case, does not depend on the parameters of
    // createView()

    if (mCachedFullView == null) {
      final List<E> view;
      if (mEntries.isEmpty()) {
        // No need to do anything. An unmodifiable list is created for the empty
        // list
        view = Collections.emptyList();
      }
      else {
        view = new ArrayList<E>(mEntries);
      }
      mCachedFullView = Collections.unmodifiableList(view);
    }
    return mCachedFullView;
  }

  public List<E> createView(ITestComponentFilter includeFilter) {
    NullCheck.checkNotNull(includeFilter);

    List<E> view;
    if (mEntries.isEmpty()) {
      view = Collections.emptyList();
    }
    else {
      view = new ArrayList<E>();
      for (E entry : mEntries) {
        if (includeFilter.match(entry)) {
          view.add(entry);
        }
      }
    }
    return Collections.unmodifiableList(view);
  }

  /**
   * Only entries strictly after start are considered; start itself is excluded. Throws if start is
   * not in mEntries.
   */
  public List<E> createView(E start, ITestComponentFilter includeFilter) {
    NullCheck.checkNotNull(start);
    NullCheck.checkNotNull(includeFilter);

    if (!mEntries.contains(start)) {
      throw new IllegalArgumentException("The start entry wasn't found!");
    }

    List<E> view = new ArrayList<E>(mEntries.size());

    List<E> relevantEntries = new ArrayList<E>(mEntries);
    relevantEntries = relevantEntries.subList(relevantEntries.indexOf(start) + 1, relevantEntries.size());

    for (E entry : relevantEntries) {
      if (includeFilter.match(entry)) {
        view.add(entry);
      }
    }

    return Collections.unmodifiableList(view);
  }

  class DirectionIterator implements Iterator<E> {

    private final Direction mDirection;
    private final ListIterator<E> mEntries;

    public DirectionIterator(List<E> entries, int startIndex, Direction direction) {
      if (direction == Direction.FORWARD) {
        // FORWARD begins at the entry after startIndex; BACKWARD begins with previous(), which is
        // the entry before startIndex.
        mEntries = entries.listIterator(startIndex + 1); // index (start + 1)
      }
      else if (direction == Direction.BACKWARD) {
        mEntries = entries.listIterator(startIndex);
      }
      else {
        // for Directions with more than 2 options (currently not supported)
        throw new IllegalArgumentException("The specified direction '" + direction + "' isn't allowed");
      }

      mDirection = direction;
    }

    public boolean hasNext() {
      if (mDirection == Direction.FORWARD) {
        return mEntries.hasNext();
      }
      return mEntries.hasPrevious();
    }

    public E next() {
      if (mDirection == Direction.FORWARD) {
        return mEntries.next();
      }
      return mEntries.previous();
    }

    public void remove() {
      mEntries.remove();
    }
  }

  /**
   * Restores FORWARD and the exclusion of ignored entries; the cached view is kept.
   */
  public void reset() {
    mIncludeIgnored = INCLUDEIGNORED;
    mDirection = DIRECTION;
  }
}
