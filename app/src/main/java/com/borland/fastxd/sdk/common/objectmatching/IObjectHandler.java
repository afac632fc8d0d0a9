package com.borland.fastxd.sdk.common.objectmatching;

import java.util.Map;

/**
 * Main handler for retrieving data and performing actions on recorded objects.
 */
public interface IObjectHandler extends IObjectDefinitionSource
{
    /**
     * Can be used to retrieve child objects. The actual implementation may make this possible by lazy-spying a specific control.   
     * @return Returns the list of child object handlers
     */
    IObjectHandler[] getChildObjectHandlers();

    /**
     * @return Returns true if this object handler is a link to a child spy
     */
    boolean isLinkToChildSpy();

    /**
     * @param commonClass Identifier that describes the class of the underlying object.
     * @return True if this handler handles an object which derives from an object with commonClass.
     */
    boolean extendsClassWithName( String commonClass );

    /**
     * @return true if this handler handles a derived object, otherwise false.
     */
    boolean handlesDerivedObject();

    /**
     * Can be used to retrieve the ancestry of the object.
     * @return Parent object handler, or null if top-level object.
     */
    IObjectHandler getParent();

    /**
     * Can be used to check whether the passed objectHandler is a direct child of this object-handler. Direct child means a child that is not an indirect child through a Tree-Spy link.
     * @param object the Object
     * @return True, if this object has the given object as a direct child, otherwise false.
     */
    boolean isDirectChild( IObjectHandler object );

    /**
     * Can be used to retrieve all attribute values.  
     * @return Returns the attribute values this object has.
     */
    Map<String, Object> getAttributes();

    /**
     * @return Returns the common class of the objects this handler handles.
     */
    String getCommonClass();

    /**
     * @return Returns the value that identifies the object in the actual real implementation.
     */
    int getObjectHandle();

    /**
     * @return Returns the Id of the spy this object handler was retrieved from.
     */
    int getSpyId();
}
