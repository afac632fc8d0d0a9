/*
 * Wraps another UI node handler so its node can report child spies. The base class is built from
 * the delegate's node, spy and class map. Attribute, property, class-name and children queries
 * forward to the delegate, while a ChildSpyHelper built with this handler answers object
 * definitions, when child spies are included, and class-name checks. Child spy definitions are
 * fetched by id through the service proxy.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.common.types.Rect;

import java.util.List;

public class RemoteChildSpyObjectHandler extends AbstractUINodeHandler implements IChildSpyHandler
{
    private final AbstractUINodeHandler delegate;

    private final ChildSpyHelper childSpyHelper;

    private final ISpyObjectDefinitionServiceProxy spyObjectDefinitionServiceProxy;

    public RemoteChildSpyObjectHandler(int childSpyId, AbstractUINodeHandler delegate,
                                       ISpyObjectDefinitionServiceProxy spyObjectDefinitionServiceProxy)
    {
        super(delegate.getNode(), delegate.getSpy(), delegate.getClassMap());

        this.spyObjectDefinitionServiceProxy = spyObjectDefinitionServiceProxy;

        this.childSpyHelper = new ChildSpyHelper(childSpyId, this);

        this.delegate = delegate;
    }

    @Override
    public ObjectDefinition getObjectDefinition(boolean findIndices, List<String> withCustomAttributes)
    {
        // Without child spies, the delegate's own definition is returned as is.
        if (!this.shouldIncludeChildSpies())
        {
            return this.delegate.getObjectDefinition(findIndices, withCustomAttributes);
        }

        return childSpyHelper.getObjectDefinition(findIndices, withCustomAttributes);
    }

    @Override
    public boolean extendsClassWithName(String className)
    {
        // Class names known to the helper are checked first, then the ones the base class knows.
        if (this.childSpyHelper.extendsClassWithName(className))
        {
            return true;
        }

        return super.extendsClassWithName(className);
    }

    @Override
    public ObjectDefinition getSpyObjectDefinition(boolean findIndices, List<String> withCustomAttributes)
    {
        // Calls the base implementation directly, bypassing both the override above and the
        // delegate, so the definition is built by the base class from the shared node.
        return super.getObjectDefinition(findIndices, withCustomAttributes);
    }

    @Override
    public SpyObjectDefinitionServiceResult getChildSpyObjectDefinition(int childSpyObjectId, List<String> withCustomProperties)
    {
        // Each call goes to the proxy; nothing is cached here.
        return this.spyObjectDefinitionServiceProxy.invoke(childSpyObjectId, withCustomProperties);
    }

	@Override
	public Object getAttributeValue(String attributeName)
	{
		return delegate.getAttributeValue(attributeName);
	}

	@Override
	public String getCustomAttributeValue(String attributeName)
	{
		return delegate.getCustomAttributeValue(attributeName);
	}

    @Override
    public void addSpecificProperties(ObjectDefinition o, IRemoteUINode node)
    {
        delegate.addSpecificProperties(o, node);
    }

    @Override
    public String calculateCommonClassName(IRemoteUINode node)
    {
        return delegate.calculateCommonClassName(node);
    }

    @Override
    public List< ? extends IRemoteUINode> getChildren()
    {
        return delegate.getChildren();
    }
    
    public void setBounds(Rect bounds)
    {
        // Bounds are written to the node that the delegate returns at the time of the call.
        delegate.getNode().setBounds(bounds);
    }
}
