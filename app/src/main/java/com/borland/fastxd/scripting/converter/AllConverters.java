package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;

/**
 * Holds all known {@link IDataTypeConverter}s
 *
 *
 */
public class AllConverters extends AbstractDataTypeConverterRegistry {

    /**
     * Constructs a new registry and registers all available converters
     */
    public AllConverters() {
        // Calls an overridable method from the constructor; the converters that take "this" get a
        // registry that is still being filled.
        addConverters();
    }

    /**
     * Register all converters.
     */
    private void addConverters() {

        addConverter(new ColorConverter());

        addConverter(new DateConverter());

        addConverter(new FindOptionsConverter());

        addConverter(new ItemIdentifierConverter(true));

        addConverter(new ItemPathConverter(true));

        // Receives the registry so it can convert nested values; it relies on lookups happening
        // only after construction has finished.
        addConverter(new NodeConverter(this));

        addConverter(new PointConverter());

        addConverter(new RangeConverter());

        addConverter(new TextPositionConverter());

        addConverter(new TextRangeConverter());

        addConverter(new TreeConverter(this));

        addConverter(new ModifierKeyStateConverter());

        addConverter(new StringConverter());

        addConverter(new BooleanConverter());

        addConverter(new RealConverter());

        addConverter(new RectConverter());

        addConverter(new IntegerConverter());

        addConverter(new ObjectDefinitionConverter());
        
        addConverter(new ImageConverter());
        

    }

    /**
     * 
     * @see com.borland.fastxd.scripting.converter.AbstractDataTypeConverterRegistry#getListDataTypeConverter(com.borland.fastxd.common.types.CommonDataType)
     */
    protected IDataTypeConverter getListDataTypeConverter(CommonDataType elementDataType) {
        // A new instance on every lookup; it is never cached in the map.
        return new CollectionConverter(this, elementDataType);
    }
    
    /**
     * Tries to resolve the data type in the following order:
     * 1) lookup in the base registry
     * 2) a new enum converter if the data type's type is an enum
     * 3) a registered converter whose data type has the same type
     * Returns null if none of these succeeds.
     * 
     * @see com.borland.fastxd.scripting.converter.AbstractDataTypeConverterRegistry#getConverter(com.borland.fastxd.common.types.CommonDataType)
     */
    public @SuppressWarnings("rawtypes") IDataTypeConverter getConverter(CommonDataType commonDataType) {

        IDataTypeConverter converter = super.getConverter(commonDataType);
        if (converter != null) {
            return converter;
        }

        // handle enums: this is a bit more complicated since we have a class to many converters
        if (commonDataType.getType().isEnum()) {
            // A new converter per call, because one class cannot hold a single converter for every
            // enum type.
            return new EnumConverter(commonDataType);
        }

        // try to find a converter that handles values of this this type
        converter = findConverterByAgentDataType(commonDataType.getType());
        // Matches by identical Class, so subclasses are not found; with several matches the first
        // in HashMap order wins.
        if (converter != null) {
            return converter;
        }

        return null;
    }

    @SuppressWarnings("rawtypes")
    private IDataTypeConverter findConverterByAgentDataType(Class agentType) {
        for (IDataTypeConverter converter : getAllConverters()) {
            if (converter.getCommonDataType().getType() == agentType) {
                return converter;
            }
        }
        return null;
    }

}
