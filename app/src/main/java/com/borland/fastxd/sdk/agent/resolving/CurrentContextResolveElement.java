/*
 * Marks the current context as one step of a classic resolve specification. It prints as "." in
 * the specification's text, and cloneElement returns a new instance because the class declares no
 * fields of its own.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.sdk.agent.resolving.element.AbstractResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;

/**
 * This element marks the current context for resolving.
 */
public class CurrentContextResolveElement extends AbstractResolveElement {

    private static final long serialVersionUID = 3189782463007961404L;

    @Override
    protected void appendStringRepresentation(StringBuilder stringBuilder) {
        stringBuilder.append(".");
    }

    @Override
    public IObjectResolveElement cloneElement() {
        return new CurrentContextResolveElement();
    }

}
