/*
 * Describes one step of a locator: a spy id, an object handle, a class name, an attribute list, an
 * index and a direct-child flag. The constructors copy the given attributes into a private list.
 * addAttribute grows that list but skips any name already present, ignoring case. getTree turns
 * the step into an expression tree: a "/" or "//" root, then the class name, then the uniqueness
 * attributes joined as "=" comparisons under "and" nodes.
 */
package com.borland.fastxd.common.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocatorInfo implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final int mSpyId;
  private final int mObjectHandle;
  private final String mClassName;
  private final List<LocatorAttribute> mAttributes;
  private int mIndex;
  private boolean mIsDirectChild;

  /**
   * The shorter constructors default the index to 1 and mark the step as not a direct child.
   */
  public LocatorInfo(int spyId, int objectHandle, String className, List<LocatorAttribute> attributes)
  {
    this(spyId, objectHandle, className, attributes, 1, false);
  }

  public LocatorInfo(int spyId, int objectHandle, String className)
  {
    this(spyId, objectHandle, className, Collections.<LocatorAttribute>emptyList(), 1, false);
  }

  /**
   * The copy gets its own list, but the LocatorAttribute objects, which have setters, are shared
   * with the source.
   */
  public LocatorInfo(LocatorInfo locatorInfo)
  {
    this(locatorInfo.getSpyId(), locatorInfo.getObjectHandle(), locatorInfo.getClassName(), locatorInfo.getAttributes(), locatorInfo.getIndex(), locatorInfo.isDirectChild());
  }

  public LocatorInfo(int spyId, int objectHandle, String className, List<LocatorAttribute> attributes, int index, boolean isDirectChild)
  {
    mSpyId = spyId;
    mObjectHandle = objectHandle;
    mClassName = className;
    // Copying into an ArrayList lets addAttribute work even when the caller passed an unmodifiable
    // list such as Collections.emptyList, and keeps the caller's list unchanged.
    mAttributes = new ArrayList<LocatorAttribute>(attributes);
    mIndex = index;
    mIsDirectChild = isDirectChild;
  }

  /**
   * The first attribute with a given name wins, and a later one with the same name in any case is
   * dropped without notice.
   */
  public void addAttribute(LocatorAttribute attribute)
  {
    if (!this.containsAttribute(attribute.getName()))
    {
      this.mAttributes.add(attribute);
    }
  }

  public void setIsDirectChild(boolean isDirectChild)
  {
    mIsDirectChild = isDirectChild;
  }

  public int getSpyId()
  {
    return this.mSpyId;
  }

  public int getObjectHandle()
  {
    return this.mObjectHandle;
  }

  public String getClassName()
  {
    return this.mClassName;
  }

  /**
   * The view is read-only, but attributes added later through addAttribute still show through it.
   */
  public List<LocatorAttribute> getAttributes()
  {
    return Collections.unmodifiableList(this.mAttributes);
  }

  public int getIndex()
  {
    return this.mIndex;
  }

  public void setIndex(int index)
  {
    this.mIndex = index;
  }

  public boolean isDirectChild()
  {
    return mIsDirectChild;
  }

  /**
   * Compares only class name, index, object handle and spy id. Unlike equals, it ignores the
   * attributes and the direct-child flag. A null class name throws NullPointerException.
   */
  public boolean isEqualTo(LocatorInfo info)
  {
    return this.getClassName().equals(info.getClassName()) && this.getIndex() == info.getIndex() && this.getObjectHandle() == info.getObjectHandle()
        && this.getSpyId() == info.getSpyId();
  }

  public ObjectHandle createObjectHandle()
  {
    return new ObjectHandle(mClassName, mSpyId, mObjectHandle);
  }

  public Tree getTree()
  {
    Tree tree = new Tree();
    Node rootNode = new Node(mIsDirectChild ? "/" : "//");
    Node classNameNode = new Node(mClassName);
    rootNode.addChild(classNameNode);

    Node conditionNode = null;
    int attributeCount = mAttributes.size();
    for (int i = 0; i < attributeCount; i++)
    {
      LocatorAttribute attribute = mAttributes.get(i);
      if (attribute.isRequiredForUniqueness())
      {
        Node attributeNode = new Node("=");
        attributeNode.addChild(new Node("@" + attribute.getName()));
        attributeNode.addChild(new Node(attribute.getValue()));

        if (conditionNode != null)
        {
          Node andNode = new Node("and");
          andNode.addChild(conditionNode);
          andNode.addChild(attributeNode);
          conditionNode = andNode;
        }
        else
        {
          conditionNode = attributeNode;
        }
      }
    }

    // If no attribute is required, the class-name node stays a leaf with no condition.
    if (conditionNode != null)
    {
      classNameNode.addChild(conditionNode);
    }

    tree.addRoot(rootNode);
    return tree;
  }

  private boolean containsAttribute(String name)
  {
    for (LocatorAttribute attribute : mAttributes)
    {
      if (attribute.getName().equalsIgnoreCase(name))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public String toString()
  {
    return "LocatorInfo [mClassName=" + mClassName + ", mAttributes=" + mAttributes + ", mIndex=" + mIndex + "]";
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + mObjectHandle;
    result = prime * result + mSpyId;
    result = prime * result + mIndex;
    result = prime * result + (mIsDirectChild ? 1231 : 1237);
    result = prime * result + ((mClassName == null) ? 0 : mClassName.hashCode());
    // The attribute list's hash depends on LocatorAttribute.hashCode, so a change to the
    // uniqueness flag of a shared attribute changes this hash too.
    result = prime * result + ((mAttributes == null) ? 0 : mAttributes.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    LocatorInfo other = (LocatorInfo)obj;
    if (mObjectHandle != other.mObjectHandle)
      return false;
    if (mSpyId != other.mSpyId)
      return false;
    if (mIndex != other.mIndex)
      return false;
    if (mIsDirectChild != other.mIsDirectChild)
      return false;
    if (mClassName == null)
    {
      if (other.mClassName != null)
        return false;
    }
    else if (!mClassName.equals(other.mClassName))
      return false;
    if (mAttributes == null)
    {
      if (other.mAttributes != null)
        return false;
    }
    else if (!mAttributes.equals(other.mAttributes))
      return false;
    return true;
  }

}
