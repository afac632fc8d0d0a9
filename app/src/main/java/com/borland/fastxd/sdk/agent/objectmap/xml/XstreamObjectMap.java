package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.sdk.agent.objectmap.ObjectMap;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * XML root element ObjectMap with a version attribute, holding its ObjectMapEntry elements
 * directly.
 */
@XStreamAlias("ObjectMap")
public class XstreamObjectMap
{
  /**
   * Implicit list: entries sit directly under ObjectMap with no wrapper element. After reading,
   * the list can be null when no entry is present.
   */
  @XStreamImplicit
  private List<XstreamObjectMapEntry> mRootEntries;

  @XStreamAsAttribute
  private String version;

  /**
   * Constructor.
   */
  public XstreamObjectMap()
  {
    mRootEntries = new ArrayList<XstreamObjectMapEntry>();
    version = "1";
  }

  /**
   * @param rootObjectMapEntry the root entry
   */
  public void setRootObjectMapEntry(XstreamObjectMapEntry rootObjectMapEntry)
  {
    // Replaces any entries with an immutable one-element list, so later adds to it would throw.
    mRootEntries = Collections.singletonList(rootObjectMapEntry);
  }

  /**
   * @return the rootObjectMapEntry
   */
  public XstreamObjectMapEntry getRootObjectMapEntry()
  {
    if (mRootEntries == null || mRootEntries.isEmpty())
    {
      return null;
    }
    // Extra root entries read from XML are ignored; only the first is used.
    return mRootEntries.get(0);
  }

  /**
   * @return the version
   */
  public String getVersion()
  {
    return version;
  }

  /**
   * Create an {@link XstreamObjectMap} from {@link ObjectMap}.
   * 
   * @param objectMap the object map instance
   * @return {@link XstreamObjectMap}
   */
  public static XstreamObjectMap fromObjectMap(ObjectMap objectMap)
  {
    XstreamObjectMap result = new XstreamObjectMap();
    // An empty map is written with no entry, which toObjectMap reads back as an empty ObjectMap.
    if (!objectMap.isEmpty())
    {
      result.setRootObjectMapEntry(XstreamObjectMapEntry.fromObjectMapEntry(objectMap.getRoot()));
    }
    return result;
  }

  /**
   * Return {@link ObjectMap} from this {@link XstreamObjectMap}.
   * 
   * @return {@link ObjectMap}
   */
  public ObjectMap toObjectMap()
  {
    ObjectMap result = new ObjectMap();
    XstreamObjectMapEntry root = getRootObjectMapEntry();
    if (root != null)
    {
      result.setRoot(root.toObjectMapEntry());
    }
    return result;

  }
}
