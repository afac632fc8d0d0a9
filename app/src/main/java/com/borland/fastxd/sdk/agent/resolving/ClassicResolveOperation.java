/*
 * Resolves a classic specification to exactly one object handle and wraps that work in option
 * changes. preResolve stores the option service, forces the hierarchic OA option on and remembers
 * its prior value. resolve then reads the unique-check option from that service and walks the
 * hierarchy from the session's desktop, unless the specification already carries a handle.
 * postResolve writes the remembered value back, so the calls are meant to run in the order
 * preResolve, resolve, postResolve.
 */
package com.borland.fastxd.sdk.agent.resolving;

import com.borland.fastxd.common.attributes.ObjectDefinitionAttribute;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.sdk.agent.DesktopObjectHandle;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.option.IOptionService;
import com.borland.fastxd.sdk.agent.resolving.element.AttributeMatchingResolveElement;
import com.borland.fastxd.sdk.agent.resolving.element.IObjectResolveElement;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.util.NullCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolve operation for classic resolving.
 */
public class ClassicResolveOperation implements IObjectResolveOperation {

    private final Logger mLogger = LoggerFactory.getLogger(ClassicResolveOperation.class);

    private final ClassicObjectResolveSpecification mClassicObjectResolveSpecification;

    /**
     * Holds the value of OPT_HIERARCHIC_OA that preResolve found, for postResolve to restore; it
     * stays false if preResolve never ran.
     */
    private boolean mOriginalOptionValueHierarchicOA = false;

    /**
     * Set only by preResolve; while it is null, resolve runs without the unique check.
     */
    private IOptionService mOptionService;

    private final IClientSession clientSession;

    public ClassicResolveOperation(IClientSession clientSession, ClassicObjectResolveSpecification specification) {
        this.clientSession = clientSession;
        mClassicObjectResolveSpecification = NullCheck.checkNotNull(specification);
    }

    @Override
    public List<ObjectHandle> resolve(IResolveObjectProvider resolveObjectProvider) {
        mLogger.debug("resolve('{}')", mClassicObjectResolveSpecification);

        // A specification ending in an object-handle element is already resolved, so the
        // hierarchical walk is skipped.
        ObjectHandle resolvedObject = mClassicObjectResolveSpecification.getPreResolvedObjectHandle();
        if (resolvedObject == null) {
            Boolean verifyUnique = mOptionService != null && (Boolean) mOptionService.getOption("OPT_VERIFY_UNIQUE");
            
            // The walk starts at the desktop object of this session.
            IObjectSupportingResolving desktopHandler = resolveObjectProvider.getObjectProxyForResolving(DesktopObjectHandle.forSession(clientSession));
            HierarchicalObjectResolver hierarchicalResolver = new HierarchicalObjectResolver(clientSession, resolveObjectProvider);
            resolvedObject = hierarchicalResolver.resolve(mClassicObjectResolveSpecification, desktopHandler, verifyUnique);
            mLogger.debug("resolve returns: '{}'", resolvedObject.getObjectDefPath(resolveObjectProvider));
        }
        // The list always holds exactly one handle, from either the pre-resolved path or the walk.
        return Collections.singletonList(resolvedObject);
    }

    @Override
    public IObjectResolveSpecification getResolveSpecification() {
        return mClassicObjectResolveSpecification;
    }

    @Override
    public List<String> getCustomAttributeNamesForTopLevelObjects() {
        if (mClassicObjectResolveSpecification.length() == 0) {
            return Collections.emptyList();
        }

        // Only the first element describes a top-level object; an element that does not match on
        // attributes yields no names.
        IObjectResolveElement l_objectResolveElement = mClassicObjectResolveSpecification.get(0);
        if (l_objectResolveElement instanceof AttributeMatchingResolveElement) {
            return getCustomAttributeNames(((AttributeMatchingResolveElement) l_objectResolveElement).getMatchAttributes());
        }

        return Collections.emptyList();
    }

    /**
     * Keeps the names of the match attributes that are not standard attributes, in their original
     * order; each entry must be a NamedValue. Example: one standard and one custom attribute give
     * a list with only the custom name.
     */
    private List<String> getCustomAttributeNames(List<?> matchAttributes) {

        List<String> customAttributes = new ArrayList<String>();

        for (Iterator<?> iterator = matchAttributes.iterator(); iterator.hasNext();) {
            NamedValue namedValue = (NamedValue) iterator.next();
            String l_name = namedValue.getName();
            if (!ObjectDefinitionAttribute.KnownAttributes.isStandardAttribute(l_name)) {
                customAttributes.add(l_name);
            }
        }

        return customAttributes;
    }

    @Override
    public void preResolve(IOptionService optionService) {
        mOptionService = optionService;

        // use hierarchic oa while resolving
        mOriginalOptionValueHierarchicOA = (Boolean) optionService.getOption("OPT_HIERARCHIC_OA");
        // The option is written only when it was off, so a setting that is already on is left
        // untouched.
        if (!mOriginalOptionValueHierarchicOA)
        {
            optionService.setOption("OPT_HIERARCHIC_OA", true);
        }
    }

    @Override
    public void postResolve(IOptionService optionService) {
        // restore original value
        optionService.setOption("OPT_HIERARCHIC_OA", mOriginalOptionValueHierarchicOA);
    }


    @Override
    public boolean needsUpdateOfTopLevelObjectDefinitions() {
        // Only a real hierarchical resolve touches the top-level definitions; a pre-resolved
        // handle needs no update.
        return getResolveSpecification().getPreResolvedObjectHandle() == null;
    }

}
