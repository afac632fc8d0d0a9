package com.borland.fastxd.sdk.agent.classmap;

import com.borland.silktest.ui.GuiObjectIconRegistry;
import com.borland.silktest.ui.IDisplay;
import com.borland.fastxd.sdk.common.util.PluginPathResolver;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * <p>
 * Cache for GUI Object icons.
 * </p>
 * 
 * <p>
 * Returns the {@code byte[]} content of GUI object icons for a class map from a plug-in. When the
 * icon is not found for a certain GUI
 * class, a parent class is searched for an icon until the icon is found or no
 * parent classes are available anymore.
 * </p>
 */
public class ClassMapIconContentRegistry extends GuiObjectIconRegistry<byte[]>
{
    private final IClassMap classMap;
    
    public ClassMapIconContentRegistry(IClassMap classMap)
    {
        // Passes no display, since this registry reads raw file bytes and does not need one.
        super(null);
        this.classMap = classMap;
    }

	@Override
	protected byte[] loadContent(String pluginId, String iconLocation, IDisplay display)
	{
        String iconPath = new PluginPathResolver(pluginId).resolve(iconLocation);
        if (iconPath != null)
        {
            try
            {
                return FileUtils.readFileToByteArray(new File(iconPath));
            }
            catch (Exception ex)
            {
                // unreadable icon file: treated as missing
            }
        }

        return null;
	}

    @Override
    public byte[] getGuiObjectIcon(String commonClassName)
    {
        // The result is cached even when it is null, so a class with no icon in its whole parent
        // chain is searched only once.
        if (!mIcons.containsKey(commonClassName))
        {
        	byte[] icon = loadContent(commonClassName);
            if (icon == null)
            {
                IClassDefinition cls = classMap.findClass(commonClassName); 
                if (cls != null)
                {
                    IClassDefinition parent = cls.getParentClass();
                    if (parent != null)
                    {
                        // Climbs the parent chain recursively; each ancestor's result is cached
                        // under its own name as well.
                        icon = getGuiObjectIcon(parent.getName());
                    }
                }
            }
            mIcons.put(commonClassName, icon);
        }
        return mIcons.get(commonClassName);
    }
}
