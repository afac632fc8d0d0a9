/*
 * Checks the CSS selectors that XPathTreeToCssConverter builds from locators parsed by
 * XPathParser, both as flat lists and as a tree of frame alternatives. The helpers create a new
 * converter for every call, so the parser is the only state the tests share. cssOne asserts that a
 * locator maps to exactly one selector, while css returns every alternative the converter
 * produced.
 */
package com.borland.fastxd.common.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.borland.fastxd.common.types.Node;
import com.borland.fastxd.common.types.Tree;
import com.borland.fastxd.xpath.XPathParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Locators parsed by the XPath parser and converted to CSS selectors, with attribute values
 * compared case-sensitively (plain CSS where it can) or case-insensitively (custom selectors).
 */
class XPathTreeToCssConverterTest {

	private final XPathParser mParser = new XPathParser();

	private List<String> css(boolean caseSensitive, String locator) {
		// The converter works on the parsed node list here, while the tree test below hands it the
		// whole parse result.
		return new XPathTreeToCssConverter(caseSensitive, false).convertToCss(mParser.parse(locator).getNodes(), false);
	}

	private String cssOne(boolean caseSensitive, String locator) {
		List<String> result = css(caseSensitive, locator);
		// The list itself is the failure message, so a locator that unexpectedly expands shows all
		// of its selectors.
		assertEquals(1, result.size(), result.toString());
		return result.get(0);
	}

	@Test
	void caseSensitiveSelectors() {
		assertEquals("div#main a.nav.item", cssOne(true, "//div[@id='main']//a[@class='nav item']"));
		// An absolute path gains the html root, and the one-based XPath index 2 becomes the
		// zero-based :eq(1).
		assertEquals("html > body > div:eq(1)", cssOne(true, "/body/div[2]"));
		// A wildcard only at the end, only at the start, or at both ends maps to ^=, $= and *=; a
		// wildcard in the middle, as on the next but one line, cannot be expressed that way and
		// falls back to :silk.
		assertEquals("input[name ^= 'q']", cssOne(true, "//input[@name='q*']"));
		assertEquals("input[name $= 'q']", cssOne(true, "//input[@name='*q']"));
		assertEquals("input[name *= 'q']", cssOne(true, "//input[@name='*q*']"));
		assertEquals("input:silk('name:a*b')", cssOne(true, "//input[@name='a*b']"));
		// An or is written as a negated conjunction of negations, so the link matches when either
		// condition holds.
		assertEquals("a:not(:not([href = 'x']):not([title != 'y']))", cssOne(true, "//a[@href='x' or @title!='y']"));
		assertEquals("span:silk('textContents:caseSensitive:OK')", cssOne(true, "//span[@textContents='OK']"));
	}

	@Test
	void notEqualsWithWildcardsIsNegated() {
		// A not-equals test with a wildcard is written as :not around the matching positive
		// selector.
		assertEquals("input:not([name *= 'q'])", cssOne(true, "//input[@name!='*q*']"));
		assertEquals("input:not([name ^= 'q'])", cssOne(true, "//input[@name!='q*']"));
		assertEquals("input[type = 'text']:not([name $= 'q'])", cssOne(true, "//input[@type='text' and @name!='*q']"));
		assertEquals("input:not(:silk('name:a*b'))", cssOne(true, "//input[@name!='a*b']"));
		assertEquals("div[title = 'x'] input:not(:silk('name:a*b'))", cssOne(true, "//div[@title='x']//input[@name!='a*b']"));
		// Unlike the case-insensitive selectors below, this result carries no caseInsensitive
		// marker.
		assertEquals("input:not(:silk('name:a?b'))", cssOne(false, "//input[@name!='a?b']"));
	}

	@Test
	void caseInsensitiveSelectors() {
		// Without case sensitivity, id and class no longer become # and dot; every attribute test
		// turns into a :silk attr:caseInsensitive selector.
		assertEquals("div:silk('attr:caseInsensitive:id:main') a:silk('attr:caseInsensitive:class:nav item')",
				cssOne(false, "//div[@id='main']//a[@class='nav item']"));
		assertEquals("input:silk('attr:caseInsensitive:name:q*')", cssOne(false, "//input[@name='q*']"));
		assertEquals("input:not(:silk('attr:caseInsensitive:name:*q*'))", cssOne(false, "//input[@name!='*q*']"));
		assertEquals("span:not(:silk('caption:caseInsensitive:Save'))", cssOne(false, "//span[@caption!='Save']"));
	}

	@Test
	void commonClassesBecomeTheirElements() {
		// DomButton stands for five element selectors, and each of them keeps the form ancestor.
		assertEquals(Arrays.asList("form button", "form input[type='button']", "form input[type='submit']",
				"form input[type='reset']", "form input[type='image']"), css(true, "//form//DomButton"));
		assertEquals(Arrays.asList("div[title = 'DomLink'] > a"), css(true, "//div[@title='DomLink']/DomLink"));
		assertEquals(Arrays.asList("div > a[title = 'DomLink']"), css(true, "//div/DomLink[@title='DomLink']"));
	}

	@Test
	void cssTreeAddsFrameAlternatives() {
		Tree tree = new XPathTreeToCssConverter(true, true).convertToCssTree(mParser.parse("//div//a[2]"), false);
		List<String> roots = new ArrayList<String>();
		for (Node root : tree.getRootNodes()) {
			roots.add(root.getData() + root.getChildren().size());
		}
		// Each entry is a root's data followed by its child count: the plain selector comes first,
		// then the iframe and frame roots with two children each, then frames with none.
		assertEquals(Arrays.asList("div a:nth-child(2)0", "div iframe2", "div frame2", "frames0"), roots);
		// Below the iframe root the search goes on with only the last step, relative to the frame.
		assertEquals("a:nth-child(2)", tree.getRootNodes().get(1).getChildren().get(0).getData());
		// Index 0 is rejected with an exception.
		assertThrows(RuntimeException.class, () -> css(true, "//a[0]"));
	}
}
