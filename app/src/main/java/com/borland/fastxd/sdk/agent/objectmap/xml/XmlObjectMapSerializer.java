package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.sdk.agent.objectmap.IObjectMapSerializer;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMap;
import com.thoughtworks.xstream.XStream;

/**
 * Each instance owns its own XStream, set up by ObjectMapXstreamConfiguration.
 */
public class XmlObjectMapSerializer implements IObjectMapSerializer
{
  private XStream xStream;
  private String newLine;

  public XmlObjectMapSerializer()
  {
    xStream = new ObjectMapXstreamConfiguration().getXStream();
    // Read once per serializer; every \n that XStream writes is replaced with it, e.g. \r\n on
    // Windows.
    this.newLine = System.getProperty("line.separator");
  }

  /**
   * Transform object map to xml string.
   * 
   * @param objectMap object map.
   * @return object map in xml format.
   */
  @Override
  public String serialize(ObjectMap objectMap)
  {
    String xml = xStream.toXML(XstreamObjectMap.fromObjectMap(objectMap));
    
    // use the platform line separator for the line ends of the saved XML
    return xml.replace("\n", newLine);
  }
}
