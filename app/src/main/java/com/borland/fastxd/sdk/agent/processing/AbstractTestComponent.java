package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.sdk.agent.TimeStampComperator;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Common state of events and functions: spy, time stamp, flag, object path, children and the
 * ignored mark. A component built on another one takes over that one's data; a child added to a
 * component counts as consumed and is marked ignored.
 */
public abstract class AbstractTestComponent implements ITestComponent {

  private static final long serialVersionUID = 2217348871023695142L;

  /**
   * Assigned once at creation, whichever constructor runs, and never changed afterwards.
   */
  private final int mId = IdCreator.getNextId();

  private ISpyInfo mSpyInfo;

  private long mTimestamp;

  private int mEntryFlag;

  private ObjectDefinitionPath mObjectDefinitionPath;

  private RecordedObject mRecordedObject;

  private ObjectEnumeration mEnumeration;

  private ITestComponent mParent;

  private final List<ITestComponent> mChildren = new ArrayList<ITestComponent>();

  private boolean mIgnored;

  /**
   * Creates a component from the data of the given one, which becomes its parent.
   * @param basedOn the component this one is built on, or null
   */
  protected AbstractTestComponent(final ITestComponent basedOn) {
    // The parent is set even when basedOn is null. Children and the ignored mark are not taken
    // over, so the new component starts unconsumed and with no children.
    mParent = basedOn;
    if (basedOn != null) {
      mSpyInfo = basedOn.getSpyInfo();
      mTimestamp = basedOn.getTimestamp();
      mEntryFlag = basedOn.getEntryFlag();
      mObjectDefinitionPath = basedOn.getObjectDefinitionPath();
      mRecordedObject = basedOn.getRecordedObject();
      mEnumeration = basedOn.getEnumeration();
    }
  }

  /**
   * Creates a component from recorded data.
   */
  protected AbstractTestComponent(final ISpyInfo spyInfo, final long timeStamp, final int entryFlag,
          final ObjectDefinitionPath objectPath, final RecordedObject thisObject, final ObjectEnumeration enumeration) {
    // This constructor leaves the parent null.
    mSpyInfo = spyInfo;
    mTimestamp = timeStamp;
    mEntryFlag = entryFlag;
    mObjectDefinitionPath = objectPath;
    mRecordedObject = thisObject;
    mEnumeration = enumeration;
  }

  @Override
  public String getClassName() {
    final ObjectDefinition objectDefinition = getObjectDefinition();
    // Null when there is no path, or the path is empty.
    return objectDefinition == null ? null : objectDefinition.getCommonClass();
  }

  @Override
  public ObjectEnumeration getEnumeration() {
    return mEnumeration;
  }

  public void setEnumeration(final ObjectEnumeration enumeration) {
    mEnumeration = enumeration;
  }

  /**
   * The child is consumed by this component: it is marked ignored so that no processor treats it
   * again. Adding the same child twice keeps one entry.
   */
  @Override
  public void addChild(final ITestComponent child) {
    if (!mChildren.contains(child)) {
      // The child's parent is left as it was.
      mChildren.add(child);
    }
    child.setIgnored(true);
  }

  @Override
  public List<ITestComponent> getChildren() {
    // This is the live list: changes made by callers alter this component's children and skip the
    // ignored marking done by addChild.
    return mChildren;
  }

  @Override
  public void setParent(final ITestComponent parent) {
    mParent = parent;
  }

  @Override
  public ITestComponent getParent() {
    return mParent;
  }

  @Override
  public ObjectDefinitionPath getObjectDefinitionPath() {
    return mObjectDefinitionPath;
  }

  @Override
  public void setObjectDefinitionPath(final ObjectDefinitionPath objectDefinitionPath) {
    mObjectDefinitionPath = objectDefinitionPath;
  }

  /**
   * The bottom definition of the path, or null when there is no path.
   */
  @Override
  public ObjectDefinition getObjectDefinition() {
    // An empty path is treated the same as a missing one.
    if (mObjectDefinitionPath == null || mObjectDefinitionPath.isEmpty()) {
      return null;
    }
    return mObjectDefinitionPath.getBottomObjectDefinition();
  }

  @Override
  public RecordedObject getRecordedObject() {
    return mRecordedObject;
  }

  @Override
  public void setRecordedObject(final RecordedObject recordedObject) {
    mRecordedObject = recordedObject;
  }

  @Override
  public void setIgnored(final boolean ignored) {
    mIgnored = ignored;
  }

  @Override
  public boolean isIgnored() {
    return mIgnored;
  }

  @Override
  public long getTimestamp() {
    return mTimestamp;
  }

  @Override
  public int getEntryFlag() {
    return mEntryFlag;
  }

  @Override
  public TechDomainTypeInfo getTechDomainType() {
    // Null when the component has no spy info.
    return mSpyInfo == null ? null : mSpyInfo.getTechDomainTypeInfo();
  }

  @Override
  public ISpyInfo getSpyInfo() {
    return mSpyInfo;
  }

  @Override
  public int getId() {
    return mId;
  }

  /**
   * Orders by time stamp, then by id.
   */
  @Override
  public int compareTo(final Object other) {
    // other must be an ITestComponent, or the cast throws a ClassCastException.
    return new TimeStampComperator().compare(this, (ITestComponent) other);
  }
}
