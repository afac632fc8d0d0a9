/*
 * Adapts one remote UI node and its owning hierarchy spy to the object-matching handler interface,
 * so that find, path building and child enumeration can walk the node tree. A new object
 * definition is built from the node on each call. Subclasses supply the common class name, the
 * extra properties and the custom attribute values. Parent and child handlers come through the
 * spy: a node without a parent leads back to the spy's own handler, and the spy's factory creates
 * new child handlers on each call.
 */
package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.common.objectmatching.IObjectHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUINodeHandler extends UIObjectHandler
{
	private final IRemoteUINode mNode;
	/**
	 * Supplies the spy id, the handler factory and the handle lookup used for parents; it is fixed
	 * at construction.
	 */
	private final AbstractRemoteUiHierarchySpy mSpy;

	public AbstractUINodeHandler(IRemoteUINode node, AbstractRemoteUiHierarchySpy spy, IRemoteClassMap classMap)
	{
		super(spy.getSpyId(), classMap);
		mSpy = spy;
		mNode = node;
	}

	protected AbstractRemoteUiHierarchySpy getSpy()
	{
		return mSpy;
	}

	public IRemoteUINode getNode()
	{
		return this.mNode;
	}

	@Override
	public int getObjectHandle()
	{
		return this.mNode.getObjectHandle();
	}

	@Override
	public int getSpyId()
	{
		// spyId is the inherited field that the constructor set from the spy's id, so every node
		// handler of one spy reports the same id.
		return this.spyId;
	}

	// gen own object definition based on UINode
	@Override
	public ObjectDefinition getObjectDefinition(boolean forceUpdate, List<String> customAttributes)
	{
		// forceUpdate is not consulted; the definition always reflects the node as it is now.
		ObjectDefinition obj = this.createBasicObjectDefinition(this.mNode, this.getSpy());

		// With null only the basic definition is returned; otherwise each listed name becomes an
		// attribute whose value comes from getCustomAttributeValue.
		if (customAttributes != null)
		{
			for (String attribName : customAttributes)
			{
				obj.setAttribute(attribName, this.getCustomAttributeValue(attribName));
			}
		}

		return obj;
	}

	public abstract String getCustomAttributeValue(String attributeName);

	@Override
	public IObjectHandler getParent()
	{
		IRemoteUINode parent = this.mNode.getParent();
		// A top node has no parent node, so the spy's handler stands in as its parent, and parent
		// walks such as path building and descendant checks continue up to the spy root.
		if (parent == null)
		{
			return this.getSpy().getSpyHandler();
		} else
		{
			// checkedGetHandler throws InvalidObjectHandleException if the object manager no
			// longer knows the parent's handle.
			return this.getSpy().checkedGetHandler(parent.getObjectHandle());
		}
	}

	@Override
	public IObjectHandler[] getChildObjectHandlers()
	{
		List<IObjectHandler> childHandlers = new ArrayList<>();
		for (IRemoteUINode childNode : this.getChildren())
		{
			UIObjectHandler childHandler = this.getSpy().getObjectHandlerFactory().createHandler(childNode);
			// Each child takes over this handler's include-child-spies setting, so a find started
			// in findCached keeps that setting through the whole subtree.
			childHandler.setIncludeChildSpies(this.shouldIncludeChildSpies());
			childHandlers.add(childHandler);
		}
		IObjectHandler[] result = childHandlers.toArray(new IObjectHandler[0]);
		return result;
	}

	public List<? extends IRemoteUINode> getChildren()
	{
		return this.mNode.getNodes();
	}

	@Override
	public boolean isHandlerProperty(String propertyName)
	{
		if (super.isHandlerProperty(propertyName))
		{
			return true;
		}

		// Names match case-insensitively, so "IsEnabled" or "TEXT" count as handler properties.
		if ("isenabled".equalsIgnoreCase(propertyName) || "isfocused".equalsIgnoreCase(propertyName) || "isfocusable".equalsIgnoreCase(propertyName)
				|| "isclickable".equalsIgnoreCase(propertyName) || "islongclickable".equalsIgnoreCase(propertyName) || "isselected".equalsIgnoreCase(propertyName)
				|| "isscrollable".equalsIgnoreCase(propertyName) || "ischeckable".equalsIgnoreCase(propertyName) || "ischecked".equalsIgnoreCase(propertyName)
				|| "text".equalsIgnoreCase(propertyName))
			return true;

		return false;
	}

	private ObjectDefinition createBasicObjectDefinition(IRemoteUINode node, AbstractRemoteUiHierarchySpy spy)
	{
		ObjectDefinition obj = new ObjectDefinition();
		obj.setSpyId(spy.getSpyId());
		obj.setObjectHandle(node.getObjectHandle());
		obj.setCommonClass(this.calculateCommonClassName(node));
		obj.setRect(node.getBounds());
		// className holds the raw node class, while the common class set above is the subclass's
		// mapping of it.
		obj.setAttribute("className", node.getNodeClass());
		this.addSpecificProperties(obj, node);
		return obj;
	}

	public abstract void addSpecificProperties(ObjectDefinition obj, IRemoteUINode node);

	public abstract String calculateCommonClassName(IRemoteUINode node);
}
