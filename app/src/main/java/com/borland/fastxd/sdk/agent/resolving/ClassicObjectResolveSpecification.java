package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.element.ClassNameHavingResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.ObjectHandleResolveElement;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains a classic resolve specification. This specification consists of a list
 * of resolve elements. Those elements are processed in order.
 */
public class ClassicObjectResolveSpecification implements IObjectResolveSpecification {

    private static final long serialVersionUID = 1L;

    private List<IObjectResolveElement> mResolveElements = new LinkedList<IObjectResolveElement>();

    private String mReadableRepresentation;

    private boolean mOpenAgentTag = false;
    private final IClientSession mClientSession;

    public ClassicObjectResolveSpecification(IClientSession clientSession) {
        mClientSession = clientSession;
    }
    
    /**
     * Copy constructor. Elements are cloned one by one so the two specifications do not share
     * elements; the client session comes from the argument, not from the other specification.
     */
    public ClassicObjectResolveSpecification(IClientSession clientSession, ClassicObjectResolveSpecification other) {
        mClientSession = clientSession;
        mReadableRepresentation = other.mReadableRepresentation;
        mOpenAgentTag = other.hasOpenAgentTag();
        for (int i = 0; i < other.length(); ++i) {
            add(other.get(i).cloneElement());
        }
    }

    @Override
    public IObjectResolveOperation createResolveOperation() {
        return new ClassicResolveOperation(mClientSession, this);
    }

    @Override
    public ObjectHandle getStartObject() {
        return DesktopObjectHandle.forSession(mClientSession);
    }

    @Override
    public String getDeclaredClassName() {
        // Only the last element decides the class name; an empty specification, or a last element
        // without a class name, gives null.
        if (!isEmpty()) {
            IObjectResolveElement l_element = get(length() - 1);
            if (l_element instanceof ClassNameHavingResolveElement) {
                return ((ClassNameHavingResolveElement) l_element).getClassName();
            }
        }

        return null;
    }

    @Override
    public Tree getLocator() {
        return null;
    }

    @Override
    public boolean isDynamic() {
        // Dynamic means the last element already names a handle, so no hierarchical resolving is
        // needed.
        return extract4TestObjectHandle() != null;
    }

    @Override
    public ObjectHandle getPreResolvedObjectHandle() {
        return extract4TestObjectHandle();
    }

    /**
     * A handle that stands for a desktop is replaced by this session's desktop handle, so the
     * result belongs to the current session.
     */
    private ObjectHandle extract4TestObjectHandle() {
        if (!isEmpty()) {
            IObjectResolveElement l_lastResolveElement = get(length() - 1);
            if (l_lastResolveElement instanceof ObjectHandleResolveElement) {
                ObjectHandle l_objectHandle = ((ObjectHandleResolveElement) l_lastResolveElement).getHandle();
                if (DesktopObjectHandle.isDesktopHandle(l_objectHandle)) {
                    return DesktopObjectHandle.forSession(mClientSession);
                }
                return l_objectHandle;
            }
        }

        return null;
    }

    /**
     * Returns the length of the specification.
     *
     * @return the length of the specification
     */
    public int length() {
        return mResolveElements.size();
    }

    /**
     * Returns whether the specification is empty.
     *
     * @return <code>true</code> if the specification is empty.
     */
    public boolean isEmpty() {
        return mResolveElements.isEmpty();
    }

    /**
     * Returns the element at the given index.
     *
     * @param index the index at which an element is wanted
     * @return the element at the given index
     */
    public IObjectResolveElement get(int index) {
        return mResolveElements.get(index);
    }

    /**
     * Returns the element at the given index if it is instance of the given class.
     *
     * @param index the index at which an element is wanted
     * @param elementClass the wanted class
     * @return <code>null</code> if the element is not an instance of the given class. Otherwise
     *         the element at the given index
     */
    public <T extends IObjectResolveElement> T get(int index, Class<T> elementClass) {

        // Throws IndexOutOfBoundsException for a bad index; a wrong type only gives null.
        IObjectResolveElement l_element = mResolveElements.get(index);
        if (elementClass.isAssignableFrom(l_element.getClass())) {
            return elementClass.cast(l_element);
        }

        return null;
    }

    /**
     * Removes the element at the given index.
     *
     * @param index the index of the element to remove
     */
    public void remove(int index) {
        mResolveElements.remove(index);
    }

    /**
     * Removes the elements from <code>fromIndex</code> inclusive to <code>toIndex</code> exclusive.
     *
     * @param fromIndex the starting index (inclusive)
     * @param toIndex the ending index (exclusive)
     */
    public void removeRange(int fromIndex, int toIndex) {

        // subList views are tied to the old list; they are read here before the field is replaced,
        // and the new list is an ArrayList.
        List<IObjectResolveElement> l_beforeRange = mResolveElements.subList(0, fromIndex);
        List<IObjectResolveElement> l_afterRange = mResolveElements.subList(toIndex, mResolveElements.size());

        mResolveElements = new ArrayList<IObjectResolveElement>();
        mResolveElements.addAll(l_beforeRange);
        mResolveElements.addAll(l_afterRange);
    }

    /**
     * Returns the readable representation of this specification.
     *
     * @return the readable representation or <code>null</code> if it is not specified
     */
    public String getReadableRepresentation() {
        return mReadableRepresentation;
    }

    /**
     * Sets the readable representation of this specification.
     * This representation will be returned by <code>toString()</code>.
     *
     * @param readableRepresentation the new readable representation or <code>null</code>
     */
    public void setReadableRepresentation(String readableRepresentation) {
        this.mReadableRepresentation = readableRepresentation;
    }

    /**
     * Returns whether this resolve specification has an open agent tag at the end.
     *
     * @return <code>true</code> if the resolve specification is an open agent
     */
    @Override
    public boolean hasOpenAgentTag() {
        return mOpenAgentTag;
    }

    /**
     * Sets the flag indicating that this resolvespecification has an open agent
     * tag at the end.
     *
     * @param openAgentTag the new opentag
     */
    public void setOpenAgentTag(boolean openAgentTag) {
        mOpenAgentTag = openAgentTag;
    }

    /**
     * Adds the given resolvelement at the end of the specification.
     *
     * @param resolveElement the element to add.
     */
    public void add(IObjectResolveElement resolveElement) {
        // Null elements are refused here, but replace does not check.
        mResolveElements.add(NullCheck.checkNotNull(resolveElement));

    }

    /**
     * Replaces the element at <code>elementIndex</code> with the given <code>resolveElement</code>.
     *
     * @param elementIndex the index of the element to replace
     * @param resolveElement the element to replace the element at <code>elementIndex</code>
     */
    public void replace(int elementIndex, IObjectResolveElement resolveElement) {
        // Throws for an index past the end before anything is inserted.
        mResolveElements.remove(elementIndex);
        mResolveElements.add(elementIndex, resolveElement);
    }

    @Override
    public String toString() {

        // A readable representation, when set, hides the elements entirely.
        if (mReadableRepresentation != null) {
            return mReadableRepresentation;
        }

        StringBuilder l_builder = new StringBuilder();

        // Example: elements A and B render as "[A / B]"; an empty specification gives "[]".
        l_builder.append('[');

        Iterator<IObjectResolveElement> l_iterator = mResolveElements.iterator();
        while (l_iterator.hasNext()) {
            l_builder.append(l_iterator.next().toString());

            if (l_iterator.hasNext()) {
                l_builder.append(" / ");
            }
        }

        l_builder.append(']');

        return l_builder.toString();
    }

    @Override
    public boolean isHierarchic() {
        // Exactly the opposite of isDynamic.
        return !isDynamic();
    }
}
