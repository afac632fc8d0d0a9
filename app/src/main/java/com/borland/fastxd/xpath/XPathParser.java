package com.borland.fastxd.xpath;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.common.util.XPathUtils;
import com.borland.fastxd.xpath.generated.XPathLexer;

import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

/**
 * The XPathParser parses a given xpath string and allows retrieval of a Tree data structured
 * filled with node values that represent the xpath string.
 */
public class XPathParser implements IXPathParser {
	/**
	 * Get the tree data structure of the XPath
	 * 
	 * @return The tree data structure of the XPath - for example:
	 *  "//*[@id='id']
	 *  Would be parsed as:
	 *  	//*
	 *  	-= *
	 *  	--= id='id'"
	 */
	@Override
	public Tree parse(String xpath) {
        // Rejected up front with its own EMPTY type instead of letting the grammar fail.
        if(xpath==null || xpath.isEmpty()) {
            throw InvalidXPathException.createEmptyXpathException();
        }
		CharStream in = new ANTLRStringStream(xpath);
		XPathLexer lexer = new XPathLexer(in);
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		com.borland.fastxd.xpath.generated.XPathParser p = new com.borland.fastxd.xpath.generated.XPathParser(tokens);

		try {
			// The parser's root result is wrapped in a Tree; any syntax error surfaces as
			// RecognitionException.
			Tree path = new Tree(p.xPath());
			return path;
		} catch (RecognitionException e) {
			// Only the xpath is reported; the detailed-message constructors are not used here.
			throw new InvalidXPathException(xpath);
		}
	}

	/**
	 * Creates an xpath string from the given tree 
	 * 
	 * @param tree The tree
	 * @return The XPath in string form
	 */
	public String toXPath(Tree tree) {
		StringBuilder sb = new StringBuilder();
		
		List<Node> rootNodes = tree.getRootNodes();
		if (!rootNodes.isEmpty()) {
			for (int i = 0; i < rootNodes.size(); i++) {
				Node n = rootNodes.get(i);
				String rtn = n.getData();
				sb.append(rtn);	
				
				// Only the first child of each root is written; any further children are dropped
				// from the output.
				if (!n.getChildren().isEmpty()) {
					List<Node> children = n.getChildren();
					Node cn = children.get(0);
					sb.append(cn.getData());
					
					children = cn.getChildren();
					for (Node np : children) {
						sb.append("[");						
						addXPath(np, sb);			
						sb.append("]");						
					}
	            }
			}
		}

		String xpath = sb.toString();
		return xpath;
	}
		
	/**
	 * Writes one predicate node recursively; not-nodes use one child, predicate and boolean nodes
	 * use two.
	 */
	private void addXPath(Node n, StringBuilder sb) {
		String data = n.getData();
		List<Node> children = n.getChildren();
		
		// Produces data(child), e.g. not(@a='b').
		if (XPathUtils.isNotExpression(n)) {			
			sb.append(data + "(");
			addXPath(children.get(0), sb);
			sb.append(")");
		} else if (XPathUtils.isPredicateExpression(n)) {
			// Logical operators are wrapped in parentheses and padded with spaces so nesting
			// survives the round trip.
			sb.append("(");
			addXPath(children.get(0), sb);			
			sb.append(" " + data + " ");
			addXPath(children.get(1), sb);
			sb.append(")");
		} else if (XPathUtils.isBooleanExpression(n)) {
			addXPath(children.get(0), sb);
			sb.append(data);
			addXPath(children.get(1), sb);		
		} else {
			sb.append(data);
		}		
	}	
}
