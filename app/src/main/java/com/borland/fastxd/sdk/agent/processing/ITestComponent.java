package com.borland.fastxd.sdk.agent.processing;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.ObjectDefinitionPath;
import com.borland.fastxd.common.types.ObjectEnumeration;
import com.borland.fastxd.common.types.RecordedObject;
import com.borland.fastxd.common.types.TechDomainTypeInfo;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A TestComponent is a structural access object to an Event, a Function, Parametrizeditems and more ..
 */
public interface ITestComponent extends Comparable, Serializable, IRecordedObjectProvider {

  /**
   * directly gives access to the FullQualifiedClassName of the current Entry or ist correspondenting ObjectPathEntry.
   * @return ClassName (FullQualifiedClassName String)
   */
  public String getClassName();

  /**
   * gives access to the appropriated ObjectEnumeration, if any. If not a ObjectEnumeration will automatically be
   * searched for under its children. If not again, null is returned. If the returned value is not null, the appropriate
   * ObjectEnumeration has been found and will be returned.
   * @return the ObjectEnumeration if any.
   */
  public ObjectEnumeration getEnumeration();

  /**
   * Add a child to the children list.
   * @param child the child to add
   */
  public void addChild(ITestComponent child);

  /**
   * directly gives access to the all children.
   * @return list with Children
   */
  public List<ITestComponent> getChildren();

  /**
   * Sets the parent of the current component.
   * @param parent the parent
   */
  public void setParent(ITestComponent parent);

  /**
   * Gives potential access to an upper ProcessingEntry.
   * @return BasedOnEntry (null for the first element)
   */
  public ITestComponent getParent();

  /**
   * To provide a direct access to the ObjectPathDefinition.
   * @return the concrete ObjectDefinitionPath
   */
  public ObjectDefinitionPath getObjectDefinitionPath();

  /**
   * To override the ObjectDefinitionPath, which is provided by the internal ObjectPath, which is included by the
   * internal QueueEntry. BUT: The replacement works only for entries with a relevant ObjectPath to replace
   * @param objectDefinitionPath the ObjectDefinitionPath to override the internalOne
   */
  public void setObjectDefinitionPath(ObjectDefinitionPath objectDefinitionPath);

  /**
   * The ObjectDefinition identifies a Class and enables to get access to an appropriated RecordingInstructor.
   * @return ObjectDefinition
   */
  public ObjectDefinition getObjectDefinition();

  /**
   * Sets a corresponding RecordedObject. Note that this has to be the same object store, that maintains the enumeration
   * of the entry.
   * @param recordedObject the Object to set.
   */
  public void setRecordedObject(RecordedObject recordedObject);

  /**
   * Marks the component as ignored; the flag is read back by isIgnored.
   */
  public void setIgnored(boolean ignored);

  public boolean isIgnored();

  /**
   * Creation time; events get it from System.nanoTime, so it is only useful for ordering, not as
   * wall-clock time.
   */
  public long getTimestamp();

  /**
   * Event flag, read as forward and/or record.
   */
  public int getEntryFlag();

  public TechDomainTypeInfo getTechDomainType();

  /**
   * Spy the component came from; spy filters compare against this.
   */
  public ISpyInfo getSpyInfo();

  /**
   * Identifier of the component.
   */
  public int getId();

}
