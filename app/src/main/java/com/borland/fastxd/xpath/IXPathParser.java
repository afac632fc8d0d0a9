package com.borland.fastxd.xpath;

import com.borland.fastxd.common.types.Tree;

/**
 * Turns an XPath string into a Tree of nodes.
 */
public interface IXPathParser {
    /**
     * Get the tree data structure of the XPath
     *
     * @return The tree data structure of the XPath - for example:
     *  "//*[@id='id']
     *  Would be parsed as:
     *      //*
     *      -= *
     *      --= id='id'"
     */
    public Tree parse(String xpath);

}
