/*
 * Mirrors an ObjectMapEntry tree for XStream. Each entry writes its id, locator and URL pattern as
 * XML attributes and its children as nested elements. fromObjectMapEntry copies a domain tree
 * recursively and sorts every child list by id. toObjectMapEntry rebuilds the domain tree
 * recursively in the stored child order. A write followed by a read therefore gives the same tree,
 * except that children come back sorted.
 */
package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.sdk.agent.objectmap.ObjectMapEntry;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@XStreamAlias("ObjectMapEntry")
class XstreamObjectMapEntry
{
  @XStreamAsAttribute
  private String id;

  @XStreamAsAttribute
  private String locator;

  @XStreamAsAttribute
  private String urlPattern;

  /**
   * As an implicit collection, children appear directly as nested ObjectMapEntry elements with no
   * wrapper element around them.
   */
  @XStreamImplicit
  private List<XstreamObjectMapEntry> children;

  public XstreamObjectMapEntry(String id, String locator, String urlPattern)
  {
    children = new ArrayList<XstreamObjectMapEntry>();
    this.id = id;
    this.locator = locator;
    this.urlPattern = urlPattern;
  }

  public void setChildren(List<XstreamObjectMapEntry> children)
  {
    this.children = children;
  }

  public ObjectMapEntry toObjectMapEntry()
  {
    List<ObjectMapEntry> resultChildEntries = new ArrayList<ObjectMapEntry>();
    // A null children list is treated as empty, so leaf entries convert without error.
    if (children != null)
    {
      for (XstreamObjectMapEntry child : children)
      {
        resultChildEntries.add(child.toObjectMapEntry());
      }
    }
    return new ObjectMapEntry(id, locator, resultChildEntries, urlPattern);
  }

  /**
   * @return the id
   */
  public String getId()
  {
    return id;
  }

  /**
   * @return the locator
   */
  public String getLocator()
  {
    return locator;
  }

  /**
   * @return the urlPattern
   */
  public String getUrlPattern()
  {
    return urlPattern;
  }

  /**
   * @return the children
   */
  public List<XstreamObjectMapEntry> getChildren()
  {
    return children;
  }

  /**
   * Create {@link XstreamObjectMapEntry} from {@link ObjectMapEntry}.
   * 
   * @param entry the {@link ObjectMapEntry}
   * @return {@link XstreamObjectMapEntry}
   */
  public static XstreamObjectMapEntry fromObjectMapEntry(ObjectMapEntry entry)
  {
    XstreamObjectMapEntry result = new XstreamObjectMapEntry(entry.getId(), entry.getLocator(),
        entry.getUrlPattern());

    List<XstreamObjectMapEntry> children = new ArrayList<XstreamObjectMapEntry>();

    for (ObjectMapEntry child : entry.getChildren())
    {
      children.add(fromObjectMapEntry(child));
    }

    // sort the list to force order for ids based on their names
    Collections.sort(children, new XStreamObjectMapEntryComparator());

    result.setChildren(children);

    return result;
  }

  /**
   * Comparator to force sort on object map entries based on the entry ID.
   */
  public static class XStreamObjectMapEntryComparator implements Comparator<XstreamObjectMapEntry>
  {
    @Override
    public int compare(XstreamObjectMapEntry o1, XstreamObjectMapEntry o2)
    {
      // Case-insensitive, so ids "b" and "A" sort as A, b. Ids that differ only by case compare
      // equal and keep their input order, because Collections.sort is stable.
      return String.CASE_INSENSITIVE_ORDER.compare(o1.getId(), o2.getId());
    }
  }
}
