/*
 * Builds the UI object handler for a remote UI node. Subclasses supply the element handler, and
 * the spy decides whether that handler must be wrapped for a child spy.
 */
package com.borland.fastxd.sdk.remote;

public abstract class AbstractObjectHandlerFactory implements IObjectHandlerFactory {

	protected final IRemoteClassMap classMap;

	protected final AbstractRemoteUiHierarchySpy spy;

	public AbstractObjectHandlerFactory(IRemoteClassMap classMap, AbstractRemoteUiHierarchySpy spy) {
		this.classMap = classMap;
		this.spy = spy;
	}

	@Override
	public UIObjectHandler createHandler(IRemoteUINode node) {
		// A result of -1 means no child spy serves the node. The element handler is created in
		// either case and is either returned as is or wrapped.
		int childSpyId = spy.getChildSpy(node.getObjectHandle());

		AbstractUINodeHandler uiNodeHandler = createHandlerForElement(node);
		if (childSpyId != -1) {
			// the node is served by a child spy, so wrap the handler
			return new RemoteChildSpyObjectHandler(childSpyId, uiNodeHandler, spy.getSpyObjectDefinitionServiceProxy());
		}

		return uiNodeHandler;
	}

	protected abstract AbstractUINodeHandler createHandlerForElement(IRemoteUINode node);
}
