/*
 * Maps technology-domain names to the .Net namespaces that hold their classes: fixed pairs are
 * registered through the base class when the object is built, and getDefaultNamespace builds a
 * namespace from the domain name itself.
 */
package com.borland.fastxd.scripting.mapping.ntf;

import com.borland.fastxd.scripting.mapping.AbstractCommonClassMapping;

public class CommonClassToNtfClassMapping extends AbstractCommonClassMapping
{
    public CommonClassToNtfClassMapping()
    {
        addMapping("common", "SilkTest.Ntf");
        addMapping("JavaSWT", "SilkTest.Ntf.Swt");
        addMapping("xBrowser", "SilkTest.Ntf.XBrowser");
        addMapping("WIN32", "SilkTest.Ntf.Win32");
        addMapping("Windows Forms", "SilkTest.Ntf.WindowsForms");
        addMapping("WPF", "SilkTest.Ntf.Wpf");
        addMapping("SAP", "SilkTest.Ntf.Sap");
        addMapping("Mobile", "SilkTest.Ntf.Mobile");        
    }

    @Override
    protected String getDefaultNamespace(String techDomain)
    {
        // Appends the domain name unchanged, so "Flex" gives "SilkTest.Ntf.Flex", but "Windows
        // Forms" would give "SilkTest.Ntf.Windows Forms", unlike its registered
        // "SilkTest.Ntf.WindowsForms".
        return "SilkTest.Ntf." + techDomain;
    }

}
