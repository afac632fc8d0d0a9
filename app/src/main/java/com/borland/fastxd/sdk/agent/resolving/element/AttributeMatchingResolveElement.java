package com.borland.fastxd.sdk.agent.resolving.element;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.ObjectHandle;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;
import com.borland.fastxd.sdk.agent.resolving.DynamicResolveSpecificationAll;
import com.borland.fastxd.sdk.agent.resolving.IObjectResolveOperation;
import com.borland.fastxd.sdk.agent.resolving.IResolveObjectProvider;
import com.borland.fastxd.sdk.agent.resolving.ObjectMatchResult;
import com.borland.fastxd.sdk.common.basecomm.types.NamedValue;
import com.borland.fastxd.sdk.common.exception.ObjectResolvingException;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class AttributeMatchingResolveElement extends the class name having resolve element
 * by a list of attribute values for matching.<br>
 * <br>
 * Supported attributes include caption, priorlabel, windowid and index.
 */
public class AttributeMatchingResolveElement extends ClassNameHavingResolveElement {

	private static final String INDEX = "index";
	private static final String CAPTION = "caption";
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5296573599237054073L;

	/** The list of attributes for matching. */
	private List<NamedValue> mMatchAttributes = new ArrayList<NamedValue>();
	
	/** flag if / or // has to be used for walking up the tree. */
	private boolean mSingleHierarchy = true;
    /**
     * The logger is per instance and uses the runtime class, so subclasses log under their own
     * name.
     */
    private final Logger mLogger = LoggerFactory.getLogger(getClass());
    
	/**
	 * Instantiates a new attribute matching resolve element.
	 */
	public AttributeMatchingResolveElement() {
		super();
	}

	/**
	 * Constructor.
	 * @param className the name of the searched element
	 */
	public AttributeMatchingResolveElement(String className) {
		super(className);
	}
	
	/**
	 * Constructor.
	 * @param className the name of the searched element
	 * @param singleHierarchy sets the parameter {@link #isSingleHierarchy()}; false searches
	 * in all descendant hierarchies.
	 */
	public AttributeMatchingResolveElement(String className, boolean singleHierarchy) {
		super(className);
		this.mSingleHierarchy = singleHierarchy;
	}
	
	/**
	 * Clears all attributes to match.
	 */
	public void clearMatchAttributes() {
		mMatchAttributes.clear();
	}

	/**
	 * Adds the caption to the attribute list for matching.
	 * @param caption the caption to add
	 */
	public void addCaption(String caption) {
		addAttributeMatcher(CAPTION, caption);
	}


	/**
	 * Adds the prior label to the attribute list for matching.
	 * @param priorLabel the prior label to add
	 */
	public void addPriorLabel(String priorLabel) {
		addAttributeMatcher("priorlabel", priorLabel);
	}


	/**
	 * Adds the window id to the attribute list for matching.
	 * @param windowId the window identifier to add
	 */
	public void addWindowId(String windowId) {
		addAttributeMatcher("windowid", windowId);
	}

	/**
	 * Adds the index to the attribute list for matching.
	 * @param index the index to add
	 */
	public void addIndex(int index) {
		addAttributeMatcher(INDEX, index);
	}

	/**
	 * Adds the attribute matcher with the attribute name and value to the
	 * list for search pattern matching.
	 *
	 * @param attributeName the attribute name
	 * @param attributeValue the attribute value
	 */
	public void addAttributeMatcher(String attributeName, Object attributeValue) {
		mMatchAttributes.add(new NamedValue(attributeName, attributeValue));
	}

	/**
	 * Adds all the specified (name, value) attribute-matchers stored in the given attributeMap.
	 *
	 * @param attributeMap contains the (name, value) attribute entries.
	 */
	public void addAllAttributeMatchers(Map<String, Object> attributeMap) {
		Iterator<Map.Entry<String, Object>> it = attributeMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			addAttributeMatcher(entry.getKey(), entry.getValue());			
		}
	}

	/**
	 * Provides the number of attributes to match.
	 *
	 * @return an integer with number of matching attributes
	 */
	public int getNrOfMatchAttributes() {
		return mMatchAttributes.size();
	}

	/**
	 * Gets the match attributes.
	 * 
	 * @return the match attributes
	 */
	public List<NamedValue> getMatchAttributes() {
		// This is a read-only view of the live list, so later changes to this element show through
		// it.
		return Collections.unmodifiableList(mMatchAttributes);
	}


	/**
	 * Gets the match attribute.
	 *
	 * @param index the index of the requested attribute
	 * @return the match attribute at the specified index
	 */
	public NamedValue getMatchAttribute(int index) {
		return mMatchAttributes.get(index);
	}
	

	/**
	 * Gets the value of the first match attribute with the given name.
	 * @param name the attribute name
	 * @return the attribute value or null
	 */
	public Object getMatchAttributeValue(String name) {
		// Duplicate names are allowed; only the first value is returned.
		for (NamedValue nv : mMatchAttributes) {
			if (nv.getName().equals(name))
				return nv.getValue();
		}
		return null;
	}
	
	/**
	 * rename a matchAttribute.
	 * @param oldName the current attribute name
	 * @param newName the new attribute name
	 */
	public void renameMatchAttribute(String oldName, String newName) {
		// Only the first attribute with oldName is renamed, and it keeps its position. If none
		// exists, nothing changes.
		for (int i = 0; i < mMatchAttributes.size();i++) {
			NamedValue nv = mMatchAttributes.get(i);
			if (nv.getName().equals(oldName)) {
				// rename
				mMatchAttributes.remove(i);
				mMatchAttributes.add(i, new NamedValue(newName, nv.getValue()));
				return;
			}
		}
	}
	
	/**
	 * checks whether hierarchic access for search / or //.
	 * @return isSingleHierarchy
	 */
	public boolean isSingleHierarchy() {
		return mSingleHierarchy;
	}
	
	/**
	 * set isSingleHierarchy.
	 * @param value flag whether single hierarchy access is required or not.
	 */
	public void setSingleHierarchy(boolean value) {
		this.mSingleHierarchy = value;
	}

	/* (non-Javadoc)
	 * @see com.borland.fastxd.sdk.agent.resolving.element.ClassNameHavingResolveElement#appendStringRepresentation(java.lang.StringBuilder)
	 */
	protected void appendStringRepresentation(StringBuilder curString) {
		super.appendStringRepresentation(curString);
		for (int i = 0; i < mMatchAttributes.size(); i++) {
			NamedValue namedValue = mMatchAttributes.get(i);
			// Only caption and index appear in the text. The separator depends on i, so skipped
			// attributes can cause a leading "|".
			if (namedValue.getName().equals(CAPTION) || namedValue.getName().equals(INDEX)) {
				if (i > 0) {
					curString.append('|');
				}
				curString.append(namedValue.getName());
				curString.append('=');
				curString.append(namedValue.getValue().toString());
			}
		}
	}


	/**
	 * The clone gets its own list holding the same NamedValue objects.
	 */
	public AttributeMatchingResolveElement cloneElement() {
		AttributeMatchingResolveElement clone = new AttributeMatchingResolveElement(getClassName(), isSingleHierarchy());
		clone.mMatchAttributes = new ArrayList<NamedValue>(mMatchAttributes);
		return clone;
	}

	/**
	 * Tries to match the attributes, starting at curAttributeIndex, below the currentObject.
	 * Stops at the first attribute that gives matches.
	 *
	 * @param clientSession the active clientSession for resolving
	 * @param currentObject the current search element
	 * @param curAttributeIndex the current attribute index to query for
	 * @param resolveObjectProvider access to resolved objects
	 * @return an ObjectMatchResult holding the matches as child results, or null if no attribute matched
	 */
	public ObjectMatchResult match(IClientSession clientSession, ObjectHandle currentObject, int curAttributeIndex,
			IResolveObjectProvider resolveObjectProvider) {
		// Attributes are tried in list order, and the first one with any hit ends the search.
		for (; curAttributeIndex < getNrOfMatchAttributes(); curAttributeIndex++) {
			List<ObjectHandle> curMatches = matchSingleAttribute(clientSession, currentObject, curAttributeIndex, resolveObjectProvider);
			if (!curMatches.isEmpty()) {
				ObjectMatchResult result = new ObjectMatchResult(null);
				List<ObjectMatchResult> childMatchResults = new ArrayList<ObjectMatchResult>();
				for (ObjectHandle curMatch : curMatches) {
					childMatchResults.add(new ObjectMatchResult(curMatch.getObjectDefinition(resolveObjectProvider)));
				}
				// The index of the attribute that matched is recorded so matching can later resume
				// from it.
				result.setChildResults(childMatchResults, curAttributeIndex);
				return result;
			}
		}
		// A null return, not an empty result, means no attribute matched at all.
		return null;
	}

	
	/**
	 * Tries to match and resolve the attribute starting from the currentObject.
	 * Returns a set of all matching ObjectHandles.
	 *
	 * @param clientSession the active clientSession for resolving
	 * @param attributeIndex index which attribute has to be resolved
	 * @param currentObject current starting point for searching
	 * @param resolveObjectProvider access to resolved objects
	 * @return a List of all ObjectHandles which are matching or an empty Collection
	 * if none has been found
	 */
	protected List<ObjectHandle> matchSingleAttribute(IClientSession clientSession, ObjectHandle currentObject, int attributeIndex,
			IResolveObjectProvider resolveObjectProvider) {
		Tree locatorTree = buildLocator(attributeIndex, getClassName());
		DynamicResolveSpecificationAll findObjects = new DynamicResolveSpecificationAll(clientSession, currentObject, locatorTree);
		IObjectResolveOperation resolveTask = findObjects.createResolveOperation();
		List<ObjectHandle> foundObjects;
		try {
			foundObjects = resolveTask.resolve(resolveObjectProvider);
		} catch (ObjectResolvingException e) {
			// A resolve failure is treated the same as no match, so match simply moves on to the
			// next attribute.
			foundObjects = Collections.emptyList();
		}
		return foundObjects;
	}

	/**
	 * Builds the partial locator with the className for the searched object
	 * and optional child restrictions.
	 *
	 * @param attributeIndex the index in {@link #getMatchAttributes()}.
	 * @param className the logical class name of the desired object
	 * @return a Tree object used for the locator wrapped in Resolver
	 */
	protected Tree buildLocator(int attributeIndex, String className) {
		// "/" searches only direct children and "//" searches all descendants.
		Node rootNode = new Node(isSingleHierarchy() ? "/" : "//");
		Node classNameNode = new Node(className);
		rootNode.addChild(classNameNode);
		Node predicateNode = null;
		NamedValue attribute = getMatchAttribute(attributeIndex);
		int additionalIndex = 0;
		// check if index is set
		if (attribute.getName().equals(INDEX)) {
			// Index values must be Integer; a value of any other type throws ClassCastException.
			Integer i = (Integer) attribute.getValue();
			// The stored index is zero-based and the locator position is one-based; for example,
			// index 0 becomes [1].
			additionalIndex = i.intValue() + 1;
		} else {
			String value = attribute.getValue().toString();
			// Only these text attributes may carry a "[n]" suffix. For example, caption "OK[2]"
			// becomes 'OK' with position 2.
			if (attribute.getName().equals(CAPTION) || "priorlabel".equals(attribute.getName()) || "textcontents".equals(attribute.getName())) {
				additionalIndex = checkForIndex(value);
				// A suffix of [0] or a negative value is not stripped and stays part of the
				// compared text.
				if (additionalIndex > 0) {
					// skip [1] postfix in caption/priorlabel/textcontents. 
					value = value.substring(0, value.lastIndexOf('['));
				}
			}
			predicateNode = new Node("=");
			Node childNode = new Node("@" + attribute.getName());
			predicateNode.addChild(childNode);
			predicateNode.addChild(new Node(getQuotedAttributeValue(value)));
			classNameNode.addChild(predicateNode);
		}
		// add dependant index if requested
		if (additionalIndex > 0) {
			Node tempNode = new Node(Integer.toString(additionalIndex));
			classNameNode.addChild(tempNode);

		}
		if (mLogger.isDebugEnabled()) {
			mLogger.debug("generated locator for resolving {}", new XPathParser().toXPath(new Tree(rootNode)));
		}
		return new Tree(rootNode);
	}

	/**
	 * Check for xpath string on possible index.
	 * @param value the string to check, checks for "....[12]" format
	 * @return index number or 0
	 */
	private int checkForIndex(String value) {
		int from = value.lastIndexOf('[');
		// The value must end with ']'; an empty value would throw here.
		if (from < 0 || value.charAt(value.length()-1) != ']') {
			return 0;
		}
		String substring = value.substring(from+1, value.length() - 1);
		try {
			// Text that is not numeric, such as "a[b]", gives 0 and the value is left unchanged.
			int index = Integer.parseInt(substring);
			return index;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Wraps out the XPath specific quotes around the internal attribute values.
	 * 
	 * @param value the string to encapsulate
	 * @return @value in required quotes.
	 */
	private String getQuotedAttributeValue(String value) {
		// A value that holds a single quote is wrapped in double quotes. A value holding both
		// kinds of quote still ends up invalid.
		if (value.indexOf('\'') >= 0) {
			return '"' + value + '"';
		}
		return '\'' + value + '\'';
	}

}
