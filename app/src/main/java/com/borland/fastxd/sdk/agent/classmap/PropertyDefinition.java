/*
 * Class-map property with a fixed name, type and access type, plus replaceable documentation and a
 * private flag. The main constructor passes all three fixed values through NullCheck, and the
 * String constructor first resolves the type name through CommonDataType.valueOf.
 * GuiActionsProvider drops properties whose access type is Write.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.util.NullCheck;

public class PropertyDefinition implements IPropertyDefinition
{

  private static final long serialVersionUID = 3320510124141253849L;
  private final String   mName;
  private final CommonDataType mType;
  private final AccessType     mAccessType;
  private MultiLanguageClassMapEntryDocumentation mDocumentation = new MultiLanguageClassMapEntryDocumentation();
  private boolean mPrivate = false;

  public PropertyDefinition(String name, String type, AccessType accessType)
  {
    this(name, CommonDataType.valueOf(type), accessType);
  }

  public PropertyDefinition(String name, CommonDataType type, AccessType accessType)
  {
    mName = NullCheck.checkNotNull(name);
    mType=NullCheck.checkNotNull(type);
    mAccessType=NullCheck.checkNotNull(accessType);
  }

  @Override
  public AccessType getAccessType()
  {
    return mAccessType;
  }

  @Override
  public CommonDataType getType()
  {
    return mType;
  }

  @Override
  public MultiLanguageClassMapEntryDocumentation getDocumentation()
  {
    return mDocumentation;
  }

  public void setDocumentation(MultiLanguageClassMapEntryDocumentation documentation)
  {
    // Null is ignored, so the current documentation is kept.
    if (documentation != null)
    {
      mDocumentation = documentation;
    }
  }

  @Override
  public String toString()
  {
    // Returns only the name, without the type or the access type.
    return getName();
  }

  @Override
  public String getName()
  {
    return mName;
  }

  @Override
  public boolean isPrivate()
  {
    return mPrivate;
  }

  public void setPrivate(boolean isPrivate)
  {
    mPrivate = isPrivate;
  }

}
