/*
 * Turns an asset file's XML text into an ObjectMap. Empty text gives an empty map. Otherwise the
 * shared XStream setup reads the XML, and the result is tagged with the file's full path and asset
 * namespace.
 */
package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.sdk.agent.objectmap.IObjectMapParser;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMap;
import com.borland.fastxd.sdk.agent.objectmap.ObjectMapParseException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlObjectMapParser implements IObjectMapParser
{
  private Logger mLogger = LoggerFactory.getLogger(getClass());

  private XStream xStream;

  public XmlObjectMapParser()
  {
    xStream = new ObjectMapXstreamConfiguration().getXStream();
  }

  /** {@inheritDoc} */
  @Override
  public ObjectMap parse(AssetFile objectMapFile)
  {
    // Null or empty content yields an empty map, not a parse error.
    if (StringUtils.isEmpty(objectMapFile.getContent()))
    {
      return new ObjectMap();
    }

    try
    {
      XstreamObjectMap objectMap = (XstreamObjectMap)xStream.fromXML(objectMapFile.getContent());
      ObjectMap result = objectMap.toObjectMap();
      // The name and namespace come from the file itself, not from the XML.
      result.setName(objectMapFile.getFullPath());
      result.setAssetNamespace(objectMapFile.getAssetNamespace());
      return result;
    }
    catch (XStreamException e)
    {
      // Logs the whole raw content, then rethrows with the file path as context.
      mLogger.warn("Invalid Object Map structure:\n" + objectMapFile.getContent());
      throw new ObjectMapParseException(objectMapFile.getFullPath(), e);
    }
  }
}
