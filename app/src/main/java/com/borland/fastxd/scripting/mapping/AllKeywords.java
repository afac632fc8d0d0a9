/*
 * Tells whether a string is a keyword in any of four language keyword sets. Each set is held in a
 * single static instance created when the class loads.
 */
package com.borland.fastxd.scripting.mapping;

import com.borland.fastxd.scripting.mapping.jtf.AllJavaKeywords;
import com.borland.fastxd.scripting.mapping.ntf.AllCSharpKeywords;
import com.borland.fastxd.scripting.mapping.ntf.AllVbKeywords;
import com.borland.fastxd.scripting.mapping.xp.All4TestKeywords;

public class AllKeywords {

    private static AllCSharpKeywords keywordsCSharp = new AllCSharpKeywords();
    private static AllVbKeywords keywordsVb = new AllVbKeywords();
    private static All4TestKeywords keywords4Test = new All4TestKeywords();
    private static AllJavaKeywords keywordsJava = new AllJavaKeywords();
    
    private AllKeywords(){} // hide constructor
    
    public static boolean isKeyword(String value){
        // The OR short-circuits, so checks stop at the first set that claims the value, in the
        // order shown; false means none of the four did.
        return ( keywordsCSharp.isLanguageKeyword(value) || 
        		 keywordsVb.isLanguageKeyword(value) || 
        		 keywordsJava.isLanguageKeyword(value) || 
                 keywords4Test.isLanguageKeyword(value)
        );
    }
}
