/*
 * Matches strings against a com.borland.util.Pattern, optionally demanding the nth match over a
 * run of calls. A trailing all-digit index such as [2] is split off the pattern into a wanted
 * count; values have their own trailing index trimmed before matching, and each successful match
 * bumps a counter kept across calls to matches.
 */
package com.borland.fastxd.sdk.common.objectmatching;

import com.borland.util.Pattern;
import com.borland.util.StringUtils;

/**
 * Attribute matcher that uses {@link com.borland.util.Pattern} as match algorithm
 */
class ClassicStringPatternAttributeMatcher 
{
    private Pattern mPattern;
    private final boolean mMatchCaseSensitive;
    private int mWantedMatchCount;
    private int mCurrentMatchCount;

    public ClassicStringPatternAttributeMatcher(Object pattern, boolean matchCaseSensitive)
    {
        if(pattern==null)
        {
            pattern = "";
        }
        parsePattern(pattern.toString());
        mMatchCaseSensitive = matchCaseSensitive;

        mCurrentMatchCount = -1;
    }

    public boolean matches(String value)
    {
        // Example: pattern "Item[2]" gives wanted 1 and counter -1; the first matching value moves
        // the counter to 0 and returns false, the second moves it to 1 and returns true, and later
        // calls return false. Without an index every match returns true. Null values never match.
        if(value!=null && (mWantedMatchCount<0 || mCurrentMatchCount<mWantedMatchCount))
        {
            if(mPattern.matches(trimIndex(value), mMatchCaseSensitive))
            {
                mCurrentMatchCount++;
                if(mWantedMatchCount<0 || mCurrentMatchCount==mWantedMatchCount)
                {
                    return true;
                }
            }
        }
        return false;
    }

    private void parsePattern(String pattern)
    {
        // Check if the pattern specifies one single match
        mWantedMatchCount = -1;
        mPattern = new Pattern(pattern);
        int bracketStart = pattern.lastIndexOf('[');
        if (bracketStart != -1) {
            int bracketEnd = pattern.indexOf(']', bracketStart);
            if (bracketEnd == pattern.length() - 1) {
                String indexStr = pattern.substring(bracketStart + 1, bracketEnd);
                if (StringUtils.isDigits(indexStr)) {
                    // The index is one-based, so [1] yields 0; [0] yields -1, which behaves the
                    // same as no index.
                    mWantedMatchCount = Integer.parseInt(indexStr) - 1;
                    mPattern = new Pattern(pattern.substring(0, bracketStart));
                }
            }
        }
    }

    private static String trimIndex(String value)
    {
        if (value == null) return value;

        int bracketStart = value.lastIndexOf('[');
        if (bracketStart < 0) return value;

        int bracketEnd = value.indexOf(']', bracketStart);
        if (bracketEnd != value.length() - 1) return value;
        
        if (StringUtils.isDigits(value.substring(bracketStart + 1, bracketEnd))) {
            return value.substring(0, bracketStart);
        } else return value;
    }

    public boolean isDone()
    {
        return mWantedMatchCount>0 && mCurrentMatchCount>=mWantedMatchCount; 
    }
}
