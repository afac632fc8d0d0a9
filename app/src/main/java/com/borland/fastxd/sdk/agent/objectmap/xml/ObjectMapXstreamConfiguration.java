/*
 * Builds one XStream instance on the XPP3 parser that knows the object map XML aliases and accepts
 * types only from XStream's default security set plus the shared wildcard patterns.
 */
package com.borland.fastxd.sdk.agent.objectmap.xml;

import com.borland.fastxd.common.xstream.XStreamConfiguration;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Xpp3Driver;

class ObjectMapXstreamConfiguration
{
  private XStream xStream;

  public ObjectMapXstreamConfiguration()
  {
    this.xStream = new XStream(new Xpp3Driver());
    this.xStream.processAnnotations(XstreamObjectMap.class);
    this.xStream.processAnnotations(XstreamObjectMapEntry.class);
    XStream.setupDefaultSecurity(xStream);
    // The wildcard patterns widen the defaults set on the line above.
    this.xStream.allowTypesByWildcard(XStreamConfiguration.getAllowedTypes());
  }

  public XStream getXStream()
  {
    return this.xStream;
  }
}
