package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.common.types.Node;
import com.borland.util.NullCheck;

import java.util.Collection;
import java.util.List;

/**
 * Converter for node type. The node text is followed by ':' and the children as a collection;
 * a ':' inside the node text is escaped with '\'.
 * 
 */
public class NodeConverter extends NullSafeBidirectionalComplexConverter<Node>
{
	private final IDataTypeConverterRegistry mRegistry;
	private CollectionConverter mConverter= null;

	public NodeConverter(IDataTypeConverterRegistry registry)
	{
		// The registry is required because the string and collection converters are looked up
		// through it.
		mRegistry= NullCheck.checkNotNull(registry);
	}

	private CollectionConverter getCollectionConverter()
	{
		if (mConverter == null)
		{
			// Created lazily and then cached, so the registry is first consulted on use rather
			// than at construction.
			mConverter= new CollectionConverter(mRegistry, new CommonDataType("Node", Node.class));
		}
		return mConverter;
	}

	private IBidirectionalDataTypeConverter<String> getStringConverter()
	{
		return mRegistry.getConverter(CommonDataType.STRING, IBidirectionalDataTypeConverter.class);
	}

	@Override
	public CommonDataType getCommonDataType()
	{
		return new CommonDataType("Node", Node.class);
	}

	@Override
	protected String getScriptRepresentation(Node scriptableObject)
	{
		StringBuilder sb= new StringBuilder();
		String nodeText= scriptableObject.getData();
		
		// Colons are escaped before string conversion, so the raw "\:" sequence sits inside the
		// scripted string.
		sb.append(getStringConverter().toScriptRepresentation(escape(nodeText)));
		List<Node> children= scriptableObject.getChildren();
		// A node without children has no ':' part, so the parser takes the whole text as the
		// node's data.
		if (!children.isEmpty())
		{
			sb.append(":");
			sb.append(getCollectionConverter().toScriptRepresentation(children));
		}
		return sb.toString();
	}

	/**
	 * escapes the ":" to support labels that have already a ":" in their name.
	 *
	 * @param nodeText
	 * @return the escaped text.
	 */
	private String escape(String nodeText)
	{
		return nodeText.replace(":", "\\:");
	}

	/**
	 * Opposite to "escape" method.
	 *
	 * @param nodeText
	 * @return the unescaped clear text.
	 */
	private String unescape(String nodeText) {
		return nodeText.replace("\\:", ":");
	}

	@Override
	protected Node objectFromScriptRepresentation(String scriptRepresentation)
	{
		String script= scriptRepresentation;
		Node node= null;
		// Only the first unescaped ':' separates data from children. Colons inside the children
		// text are left to the collection converter.
		int indexOfChildren= findIndexOfChildren(script);
		if (indexOfChildren > -1)
		{
			// Unescaping happens before string conversion, the reverse of the order used when
			// writing.
			String nodeScriptString= unescape(script.substring(0, indexOfChildren));
			String data= getStringConverter().fromScriptRepresentation(nodeScriptString);
			node= new Node(data);
			String childrenString= script.substring(indexOfChildren + 1);
			Collection<Node> children= getCollectionConverter().objectFromScriptRepresentation(
					childrenString);
			for (Node child : children)
			{
				node.addChild(child);
			}
		}
		else
		{
			node= new Node(getStringConverter().fromScriptRepresentation(unescape(script)));
		}
		return node;
	}

	/**
	 * finds the index of the first ":" char. ":" chars that start with an "\" will be ignored.
	 *
	 * @param script
	 * @return index of first ":" char or -1 if no ":" char is found.
	 */
	private int findIndexOfChildren(String script)
	{
		char lastCharacter= 0;
		for (int i= 0; i < script.length(); i++) {
			char currentCharacter= script.charAt(i);
			// Only the single preceding character is checked, so "\\:" (an escaped backslash
			// before a colon) is still treated as escaped.
			if (currentCharacter == ':' && lastCharacter != '\\') {
				return i;
			}
			lastCharacter= currentCharacter;
		}
		return -1;
	}
}
