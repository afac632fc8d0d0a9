package com.borland.fastxd.common.types;

import com.borland.util.NullCheck;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Ordered list of definitions; index 0 is the top-level element and the last element is the bottom
 * one the path denotes.
 */
public class ObjectDefinitionPath implements Serializable {
	private static final long serialVersionUID = 7385092073760112025L;
	/**
	 * LinkedList gives cheap addFirst/removeFirst/removeLast, but get(i) walks the list, so index
	 * loops here are quadratic in path length.
	 */
	private final LinkedList<ObjectDefinition> mObjectDefinitions = new LinkedList<ObjectDefinition>();

	/**
	 * Creates an empty path
	 */
	public ObjectDefinitionPath() {

	}

	/**
	 * Constructs a new <code>ObjectDefinitionPath</code> which contains only
	 * one {@link ObjectDefinition}
	 * 
	 * @param objectDefinition
	 *            Initial {@link ObjectDefinition} in the path.
	 * @see #appendObjectDefinition(ObjectDefinition)
	 */
	public ObjectDefinitionPath(final ObjectDefinition objectDefinition) {
		super();
		mObjectDefinitions.add(NullCheck.checkNotNull(objectDefinition));
	}

	/**
	 * Constructs an <code>ObjectDefinitionPath</code> from the specified lowest
	 * node.
	 * 
	 * @param lowestNode
	 *            Lowest {@link ObjectDefinitionNode} of the path.
	 */
	public ObjectDefinitionPath(final ObjectDefinitionNode lowestNode) {
		// Walks from the lowest node up through getParent(), prepending each definition so the
		// result still runs top-down; a null node yields an empty path.
		ObjectDefinitionNode curNode = lowestNode;

		while (curNode != null) {
			// A node whose getObjectDefinition() returns null fails the not-null check inside
			// prependObjectDefinition.
			prependObjectDefinition(curNode.getObjectDefinition());
			curNode = curNode.getParent();
		}
	}

	/**
	 * Clones the specified <code>ObjectDefinitionPath</code>.
	 * 
	 * @param path
	 *            to clone
	 */
	public ObjectDefinitionPath(final ObjectDefinitionPath path) {
		super();
		NullCheck.checkNotNull(path);
		// Copies the element references only; both paths share the same ObjectDefinition instances
		// but not the list.
		mObjectDefinitions.addAll(path.mObjectDefinitions);
	}

	/**
	 * Clones the specified <code>ObjectDefinitionPath</code>. Begins at the
	 * startIndex element.
	 * 
	 * @param path
	 *            Containing the startIndex element
	 * @param startIndex
	 *            The index where the ObjectDefinitionPath starts.
	 */
	public ObjectDefinitionPath(final ObjectDefinitionPath path,
			final int startIndex) {
		super();
		NullCheck.checkNotNull(path);
		// A startIndex at or past the length gives an empty path; a negative startIndex makes
		// get(i) throw IndexOutOfBoundsException.
		for (int i = startIndex; i < path.length(); i++) {
			mObjectDefinitions.add(path.mObjectDefinitions.get(i));
		}
	}

	/**
	 * Creates an <code>ObjectDefinitionPath</code> from a
	 * <code>Collection</code> of {@link ObjectDefinition}s.
	 * Note: Assumes that the first element of the collection is the
	 * top-level element of the path!
	 * 
	 * @param objectDefinitions
	 *            Collection to create an <code>ObjectDefinitionPath</code> from
	 */
	public ObjectDefinitionPath(
			final Collection<ObjectDefinition> objectDefinitions) {
		super();
		NullCheck.checkNotNull(objectDefinitions);
		// Iteration order of the collection becomes path order, so an unordered collection gives
		// an unpredictable path.
		for (final ObjectDefinition objectDef : objectDefinitions) {
			// Fails on the first null element, leaving no half-built path visible to callers.
			mObjectDefinitions.add(NullCheck.checkNotNull(objectDef));
		}
	}

	public int length() {
		return mObjectDefinitions.size();
	}

	public boolean isEmpty() {
		return mObjectDefinitions.isEmpty();
	}

	/**
	 * Gets the {@link ObjectDefinition} for the <code>index</code>th position
	 * in this <code>ObjectDefinitionPath</code>. <code>index</code> starts at 0, which
	 * corresponds to the top-level element
	 * 
	 * @return the {@link ObjectDefinition} at the given position
	 */
	public ObjectDefinition get(final int index) {
		return mObjectDefinitions.get(index);
	}

	/**
	 * Returns all {@link ObjectDefinition}s of this
	 * <code>ObjectDefinitionPath</code> as unmodifiable <code>List</code>
	 */
	public List<ObjectDefinition> getObjectDefinitionsAsList() {
		// A read-only view, not a copy: later appends or removals on this path show through it.
		return Collections.unmodifiableList(mObjectDefinitions);
	}

	/**
	 * Removes the given {@link ObjectDefinition}
	 * 
	 * @return true if the given {@link ObjectDefinition} was removed,
	 *         otherwise false
	 */
	public boolean removeObjectDefinition(
			final ObjectDefinition objectDefinition) {
		// Removes only the first element equal to the argument; duplicates further down stay in
		// place.
		return mObjectDefinitions.remove(objectDefinition);
	}

	/**
	 * Appends an {@link ObjectDefinition} to this <code>ObjectDefinitionPath</code>
	 * 
	 * @param objectDefinition
	 *            {@link ObjectDefinition} to append. Must not be
	 *            <code>null</code>
	 */
	public void appendObjectDefinition(final ObjectDefinition objectDefinition) {
		mObjectDefinitions.addLast(NullCheck.checkNotNull(objectDefinition));
	}
	
	/**
	 * Connects the provided <code>ObjectDefinitionPath</code> as spy to this <code>ObjectDefinitionPath</code>.
	 * The first element of the provided path is skipped.
	 * 
	 * @precondition This {@link ObjectDefinitionPath} is an absolute {@link ObjectDefinitionPath}. Ie. it denotes
	 * 					an attached window with its client descendants
	 * 
	 * @warning Alters this <code>ObjectDefinitionPath</code>
	 * @param pathToLink the non-absolute {@link ObjectDefinitionPath} to merge with.
	 */
	public void linkSpyObjectDefinitionPath(ObjectDefinitionPath pathToLink) {
		// Unlike appendObjectDefinitionPath, index 0 of pathToLink is skipped, so [A | B | C]
		// linked onto [X] gives [X | B | C]; a path of length 0 or 1 adds nothing. Elements are
		// not null-checked here.
		final int length = pathToLink.length();
		for (int i = 1; i < length; i++) {
			mObjectDefinitions.addLast(pathToLink.get(i));
		}
	}
	
	public void appendObjectDefinitionPath(final ObjectDefinitionPath pathToAppend) {
		// Length is read up front, so appending a path to itself doubles it instead of looping
		// forever.
		final int length = pathToAppend.length();
		for (int i = 0; i < length; i++) {
			mObjectDefinitions.addLast(pathToAppend.get(i));
		}
	}

	/**
	 * Prepends an {@link ObjectDefinition} to this
	 * <code>ObjectDefinitionPath</code>
	 * 
	 * @param objectDefinition
	 *            {@link ObjectDefinition} to prepend. Must not be
	 *            <code>null</code>
	 */
	public void prependObjectDefinition(final ObjectDefinition objectDefinition) {
		mObjectDefinitions.addFirst(NullCheck.checkNotNull(objectDefinition));
	}

	/**
	 * Removes the toplevel object definition in this
	 * <code>ObjectDefinitionPath</code>
	 * 
	 * @return the removed {@link ObjectDefinition}
	 * @throws NoSuchElementException if this path is empty
	 */
	public ObjectDefinition removeToplevelObjectDefinition() {
			// Throws NoSuchElementException on an empty path.
			return mObjectDefinitions.removeFirst();
	}

	/**
	 * Shorten this <code>ObjectDefinitionPath</code> by the last
	 * <code>nrOfLevels</code> entries
	 * 
	 * @param nrOfLevels
	 *            Defines how many of the last entries of this
	 *            {@link ObjectDefinitionPath} shall be removed.
	 */
	public void shorten(final int nrOfLevels) {
		// Throws NoSuchElementException once the path runs out, leaving it already emptied; zero
		// or a negative count removes nothing.
		for (int i = 0; i < nrOfLevels; i++) {
			mObjectDefinitions.removeLast();
		}
	}

	/**
	 * Gets an <code>Iterator</code> over the {@link ObjectDefinition}s.
	 * The <code>Iterator</code> begins at the toplevel
	 * <code>ObjectDefinition</code> of this <code>ObjectDefinitionPath</code>
	 * 
	 * @return the {@link Iterator}
	 */
	public Iterator<ObjectDefinition> downIterator() {
		return mObjectDefinitions.iterator();
	}

	/**
	 * Returns a <code>ObjectDefinition</code> that represents the top most
	 * <code>ObjectDefinition</code> of the path.
	 */
	public ObjectDefinition getTopObjectDefinition() {
		// Throws NoSuchElementException on an empty path.
		return mObjectDefinitions.getFirst();
	}

	/**
	 * Returns a <code>ObjectDefinition</code> that represents the bottom most
	 * <code>ObjectDefinition</code> of the path.
	 * Use object definition to get the instance that is represented by the path.
	 */
	public ObjectDefinition getBottomObjectDefinition() {
		// Throws NoSuchElementException on an empty path.
		return mObjectDefinitions.getLast();
	}

	/**
	 * Constructs a new <code>ObjectDefinitionPath</code> that represents the
	 * parent of this <code>ObjectDefinitionPath</code>. If the path does
	 * only have one level a new empty <code>ObjectDefinitionPath</code> is
	 * returned
	 * 
	 * @return A new <code>ObjectDefinitionPath</code> that represents the parent of this
	 *         <code>ObjectDefinitionPath</code>.
	 */
	public ObjectDefinitionPath makeParent() {
		return makeParent(1);
	}

	/**
	 * Makes the parent of this <code>ObjectDefinitionPath</code> by traversing
	 * <code>nrOfLevels</code> times "up".
	 * 
	 * @return A new <code>ObjectDefinitionPath</code> that represents the parent of this
	 *         <code>ObjectDefinitionPath</code>
	 * @throws NoSuchElementException
	 *             if this <code>ObjectDefinitionPath</code> contains
	 *             fewer than the specified levels.
	 */
	public ObjectDefinitionPath makeParent(final int nrOfLevels) {
		// nrOfLevels equal to the length is allowed and yields an empty path, e.g. length 3 with 3
		// levels gives [].
		if (mObjectDefinitions.size() < nrOfLevels) {
			throw new NoSuchElementException(
					"ObjectDefinitionPath is too short for getParent with "
							+ nrOfLevels + " Levels");
		}
		ObjectDefinitionPath parent = new ObjectDefinitionPath();
		// For length 4 and nrOfLevels 1 the parent keeps indices 0..2.
		final int parentLength = mObjectDefinitions.size() - nrOfLevels;
		for (int i = 0; i < parentLength; i++) {
			parent.mObjectDefinitions.addLast(mObjectDefinitions.get(i));
		}
		return parent;
	}

	/**
	 * Constructs a new <code>ObjectDefinitionPath</code> consisting of this
	 * path with the given {@link ObjectDefinition} appended.
	 */
	public ObjectDefinitionPath makeChild(final ObjectDefinition childObjectDefinition) {
		// The copy keeps this path unchanged; appendObjectDefinition rejects a null child.
		ObjectDefinitionPath child = new ObjectDefinitionPath(this);
		child.appendObjectDefinition(childObjectDefinition);
		return child;
	}

	/**
	 * Constructs a new <code>ObjectDefinitionPath</code> consisting of this
	 * path with the given <code>ObjectDefinitionPath</code> appended.
	 */
	public ObjectDefinitionPath makeChild(final ObjectDefinitionPath childPath) {
		ObjectDefinitionPath child = new ObjectDefinitionPath(this);
		child.appendObjectDefinitionPath(childPath);
		return child;
	}

	/**
	 * Hashes only the list, which the LinkedList hashes element by element in order, matching the
	 * element-wise equals below.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + mObjectDefinitions.hashCode();
		return result;
	}

	/**
	 * Returns true if the specified <code>ObjectDefinitionPath</code> is
	 * equal to this <code>ObjectDefinitionPath</code>.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so a subclass instance never equals an ObjectDefinitionPath with
		// the same elements.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ObjectDefinitionPath other = (ObjectDefinitionPath) obj;
		if (mObjectDefinitions.size() != other.mObjectDefinitions.size()) {
			return false;
		}

		final int length = mObjectDefinitions.size();
		for (int i = 0; i < length; i++) {
			// Elements are never null through the checked adders, but the link and append methods
			// don't check, so a null here would throw.
			if (!mObjectDefinitions.get(i).equals(other.mObjectDefinitions.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns whether this <code>ObjectDefinitionPath</code> is direct child of the specified
	 * <code>ObjectDefinitionPath</code>.
	 * 
	 * <pre>
	 * Example:
	 * </pre>
	 * 
	 * <ul>
	 * <li>Child=(Application | Window | Label), Parent=(Application | Window)
	 * <br/>Result: true</li>
	 * <li>Child=(Application | Window | Label), Parent=(Application | Window |
	 * Grid)<br/>Result: false</li>
	 * </ul>
	 */
	public boolean isDirectChildOf(final ObjectDefinitionPath parent) {
		return isChildOfImpl(parent, true);
	}

	/**
	 * Returns whether this <code>ObjectDefinitionPath</code> is any child of the specified
	 * <code>ObjectDefinitionPath</code>.
	 * 
	 * <pre>
	 * Example:
	 * </pre>
	 * 
	 * <ul>
	 * <li>Child=(Application | Window | Panel | CheckBox), Parent=(Application |
	 * Window | Panel)<br/>Result: <b>true</b></li>
	 * <li>Child=(Application | Window | Grid), Parent=(Application | Window |
	 * Grid)<br/>Result: <b>false</b></li>
	 * <li>Child=(Application | Window), Parent=(Application | Window | Label)
	 * <br/>Result: <b>false</b></li>
	 * </ul>
	 */
	public boolean isAnyChildOf(final ObjectDefinitionPath parent) {
		return isChildOfImpl(parent, false);
	}

	/**
	 * Straightforward implementation which checks if this
	 * <code>ObjectDefinitionPath</code> is a child of the given
	 * <code>ObjectDefinitionPath</code>.
	 * 
	 * @param parent
	 *            <code>ObjectDefinitionPath</code> to check
	 * @param directChildOnly
	 *            specifies whether the check must return <code>true</code> only
	 *            if this <code>ObjectDefinitionPath</code> is a
	 *            direct child of the specified
	 *            <code>ObjectDefinitionPath</code>
	 */
	private boolean isChildOfImpl(final ObjectDefinitionPath parent, 
										final boolean directChildOnly) {
		// Compares a prefix: the child must be longer and match the parent at every parent index.
		// An empty parent is a parent of every non-empty path.
		final int otherLength = parent.mObjectDefinitions.size();
		final int length = mObjectDefinitions.size();
		if (directChildOnly) {
			// Exactly one level deeper, e.g. parent length 2 requires child length 3.
			if (length != otherLength + 1) {
				return false;
			}
		} 
		else {
			// Equal paths are not children of each other.
			if (!(length > otherLength)) {
				return false;
			}
		}

		for (int i = 0; i < otherLength; i++) {
			final ObjectDefinition thisObjectDefinition = get(i);
			final ObjectDefinition otherObjectDefinition = parent.get(i);
			if (!thisObjectDefinition.equals(otherObjectDefinition)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns whether this <code>ObjectDefinitionPath</code> is direct parent
	 * of the specified <code>ObjectDefinitionPath</code>.
	 * <p>
	 * <b>Note:</b> Equivalent to <pre>specifiedPath.isDirectChildOf(this)</pre>
	 */
	public boolean isDirectParentOf(final ObjectDefinitionPath child) {
		return child.isDirectChildOf(this);
	}

	/**
	 * Returns whether this <code>ObjectDefinitionPath</code> is any parent of
	 * the specified <code>ObjectDefinitionPath</code>.
	 * <p>
	 * <b>Note:</b> Equivalent to <pre>specifiedPath.isAnyChildOf(this)</pre>
	 */
	public boolean isAnyParentOf(final ObjectDefinitionPath child) {
		return child.isAnyChildOf(this);
	}

	/**
	 * Creates a string representation of the <code>ObjectDefinitionPath</code>.
	 * It will look as follows
	 * <code>[<i>ObjectDefinition1</i> | ... | <i>ObjectDefinitionN</i>]</code>
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append('[');
		final Iterator<ObjectDefinition> i = mObjectDefinitions.iterator();
		// An empty path prints as "[]".
		while (i.hasNext()) {
			sb.append(i.next().toString());
			if (i.hasNext()) {
				sb.append(" | ");
			}
		}
		sb.append(']');

		return sb.toString();
	}

}
