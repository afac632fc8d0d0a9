/*
 * Selects whose type names the .Net mappings produce: Visual Basic or C#.
 */
package com.borland.fastxd.scripting.mapping.ntf;

public enum DotNetLanguage
{
    VB,
    CSHARP
}
