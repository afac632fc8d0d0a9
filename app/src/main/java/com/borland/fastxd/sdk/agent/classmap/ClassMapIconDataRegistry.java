/*
 * Resolves IconData for a GUI class name and caches the result in the inherited mIcons map. When
 * no icon is found for the class, it asks the class map for the parent class and uses the parent's
 * icon instead, repeating up the hierarchy.
 */
package com.borland.fastxd.sdk.agent.classmap;

import com.borland.silktest.ui.GuiObjectIconRegistry;
import com.borland.silktest.ui.IDisplay;
import com.borland.silktest.ui.IconData;
import com.borland.silktest.ui.IconUtil;

public class ClassMapIconDataRegistry extends GuiObjectIconRegistry<IconData>
{
	private final IClassMap classMap;
	
	public ClassMapIconDataRegistry(IClassMap classMap, IDisplay display)
	{
		super(display);
		this.classMap = classMap;
	}

	@Override
	protected IconData loadContent(String pluginId, String iconLocation, IDisplay display) 
	{
		return IconUtil.getIconData(pluginId, iconLocation, display);
	}

    @Override
    public IconData getGuiObjectIcon(String commonClassName)
    {
        // Null results are cached too, so classes without an icon are not looked up again.
        if (!mIcons.containsKey(commonClassName))
        {
        	IconData icon = loadContent(commonClassName);
            if (icon == null)
            {
                IClassDefinition cls = classMap.findClass(commonClassName); 
                if (cls != null)
                {
                    IClassDefinition parent = cls.getParentClass();
                    if (parent != null)
                    {
                        // The recursive call also caches the icon under each ancestor's name.
                        icon = getGuiObjectIcon(parent.getName());
                    }
                }
            }
            mIcons.put(commonClassName, icon);
        }
        return mIcons.get(commonClassName);
    }
}
