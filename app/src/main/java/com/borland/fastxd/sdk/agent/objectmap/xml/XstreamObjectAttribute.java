/*
 * Mirrors an ObjectAttribute as an XML element for XStream. The two conversion methods copy the
 * name and value unchanged in each direction.
 */
package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.sdk.agent.objectmap.ObjectAttribute;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

/**
 * ToAttributedValueConverter writes value as the element text and name as an attribute, so name
 * "a" with value "b" becomes <ObjectAttribute name="a">b</ObjectAttribute>.
 */
@XStreamAlias("ObjectAttribute")
@XStreamConverter(value = ToAttributedValueConverter.class, strings = { "value" })
public class XstreamObjectAttribute
{
  @XStreamAsAttribute
  private String name;
  private String value;

  public XstreamObjectAttribute(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return name;
  }

  /**
   * @return the value
   */
  public String getValue()
  {
    return value;
  }

  public ObjectAttribute toObjectAttribute()
  {
    return new ObjectAttribute(name, value);
  }

  public static XstreamObjectAttribute fromObjectAttribute(ObjectAttribute attribute)
  {
    return new XstreamObjectAttribute(attribute.getName(), attribute.getValue());
  }
}
