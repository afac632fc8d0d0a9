package com.borland.fastxd.sdk.common.invoke;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This class finds a matching Java method given the name of the method, the class the method is found on,
 * and the parameters to pass. It is specially made to support primitive and boxed types, and the assigning 
 * of generic lists to the array types 
 * expected as parameters.
 */
public class MethodResolver {
    
    public class Result {
        public Method method;
        public Object[] parameters;
    }
    
    /**
     * Primitive types grouped by kind, ordered by width. A type can be passed to a parameter of the
     * same kind at an equal or later position; integral types can also be passed to floating point ones.
     */
    private static final List<Class<?>> integralTypes = Arrays.asList(byte.class, short.class, int.class, long.class);
    private static final List<Class<?>> floatingPointTypes = Arrays.asList(float.class, double.class);
    
    /**
     * Finds a matching method in the supplied class, with name methodName and given parameters
     * 
     * Will automatically make primitive and boxed types match. 
     * Will also match enums that where used as a String value.
     * Will convert compatible lists properly.
     * 
     */
    public Result findMethod(Class cls, String methodName, Object[] params) {

        // getMethods only returns public methods, inherited ones included.
        Method[] methods = cls.getMethods();
        List<Method> matchingMethods = new ArrayList<Method>();
        
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (method.getName().equals(methodName) && parametersMatch(method, params)) {
                matchingMethods.add(method);
            }
        }
        
        Method bestMatch = getBestMatch(matchingMethods, params);
        
        Result result = new Result();
        if (bestMatch != null) {
            Object[] convertedParams = convertParameters(bestMatch, params);
            result.method = bestMatch;
            result.parameters = convertedParams;
        }
        return result;
    }

    /**
     * Picks the matching method with the highest number of parameters whose type is exactly
     * the type of the passed value; the first one wins on a tie.
     */
    private Method getBestMatch(List matchingMethods, Object[] params) {
        
        // Starting at -1 lets a candidate with zero exact matches still be chosen.
        int highestNumberOfExactMatches = -1;
        Method bestMatchingMethod = null;
        
        for (Iterator it = matchingMethods.iterator(); it.hasNext();) {
            Method current = (Method) it.next();
            int currentNumberOfExactMatches = getNumberOfExactMatchingParameters(current, params);

            // A strict comparison keeps the earliest candidate in getMethods order on a tie, and
            // that order is not defined.
            if (currentNumberOfExactMatches > highestNumberOfExactMatches) {
                bestMatchingMethod = current;
                highestNumberOfExactMatches = currentNumberOfExactMatches;
            }
        }

        return bestMatchingMethod;
    }
    
    /**
     * Counts the number of matching parameters that have exactly the same type.
     * This is used to correctly resolve polymorphic overrides according to their types.
     */
    private int getNumberOfExactMatchingParameters(Method method, Object[] params) {
        int numberOfExactMatches = 0;

        for (int i = 0; i < method.getParameterTypes().length; i++) {
            
            Class formalType = method.getParameterTypes()[i];
            Class actualType = extractActualType(formalType, params[i]);

            // A boxed value counts as exact for its own primitive, e.g. an Integer for an int
            // parameter.
            if (formalType.equals(actualType) || (formalType.isPrimitive() && formalType.equals(getPrimitiveType(actualType)))) {
                numberOfExactMatches++;
            }
        }
        
        return numberOfExactMatches;
    }

    /**
     * Returns true if the parameters can be passed to the given method. 
     * Automatically handles primitive and boxed types, enums, arrays of different types, etc.
     */
    private boolean parametersMatch(Method method, Object[] params) {
        
        if (params.length != method.getParameterTypes().length) {
            return false;
        }
        
        for (int i = 0; i < method.getParameterTypes().length; i++) {
            Class formalParameterType = method.getParameterTypes()[i];
            
            if (!parameterMatches(formalParameterType, params[i])) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Returns true if the parameter matches the formal parameter and can be passed
     * to the method. Takes enums, boxed types and lists into account, transitively.
     */
    private boolean parameterMatches(Class<?> formalParameter, Object actualParameter) {

        Class actualType = extractActualType(formalParameter, actualParameter);
        
        // A null argument maps to Void, which has no TYPE field, so null never matches a primitive
        // parameter.
        if (formalParameter.isPrimitive()) {
            Class actualAsPrimitiveType = getPrimitiveType(actualType);
            
            // a value without a primitive counterpart cannot be passed to a primitive parameter
            if (actualAsPrimitiveType != null && isPrimitiveTypeAssignable(formalParameter, actualAsPrimitiveType)) {
                return true;
            }
        } else if (formalParameter.isArray() && actualParameter instanceof List) {
            List list = (List)actualParameter;
            boolean elementsMatch = true;
            
            for (Iterator it = list.iterator(); it.hasNext();) {
                Object object = it.next();
                // Every element is checked even after a mismatch; an empty list matches any array
                // type.
                elementsMatch = parameterMatches(formalParameter.getComponentType(), object) && elementsMatch;
            }
            
            return elementsMatch;
        } else {
            // handle conversion to enum
            if (formalParameter.isEnum() && actualParameter instanceof String) {
                return true;
            }

            if (formalParameter.isAssignableFrom(actualType)) {
                return true;
            }
        }

        return false;
    }

    private Class extractActualType(Class formalParameterType, Object param) {
        Class actualType;
        if (param != null) {
            actualType = param.getClass();
        } else {
            if (formalParameterType.isPrimitive()) {
                // Marker type with no primitive counterpart, so the null is rejected for a
                // primitive parameter.
                return Void.class;
            }
            // A null non-primitive is treated as the formal type itself, so it matches any object
            // parameter.
            actualType = formalParameterType;
        }
        return actualType;
    }
    
    /**
     * Returns the primitive type for the boxed type.
     */
    private Class getPrimitiveType(Class cls) {
        try {
            // Wrapper classes expose their primitive class as the static TYPE field; any other
            // class lands in the catch and gives null.
            return (Class) cls.getField("TYPE").get(null);
        } catch (Exception e) {
            onPrimitiveTypeNotFound(cls, e);
            return null;
        }
    }

    /**
     * Hook that subclasses can use to observe failed lookups; it is called for every non-wrapper
     * type.
     */
    protected void onPrimitiveTypeNotFound(Class cls, Exception e) {
    }    
    
    /**
     * Returns true if one primitive type can be passed to a primitive parameter.
     */
    private boolean isPrimitiveTypeAssignable(Class<?> formalParameterType, Class actualAsPrimitiveType) {
        
        if (formalParameterType.isAssignableFrom(actualAsPrimitiveType)) {
            return true;
        }
        
        // Example: a float can be passed to a double, because index 1 >= 0; a double cannot be
        // passed to a float.
        if (isFloatingPointType(formalParameterType) && isFloatingPointType(actualAsPrimitiveType)) {
            return floatingPointTypes.indexOf(formalParameterType) >= floatingPointTypes.indexOf(actualAsPrimitiveType);
        }
        
        if (isIntegralType(formalParameterType) && isIntegralType(actualAsPrimitiveType)) {
            return integralTypes.indexOf(formalParameterType) >= integralTypes.indexOf(actualAsPrimitiveType);
        }
        
        // Any integral type widens to float or double, long included, even though that can lose
        // precision.
        if (isFloatingPointType(formalParameterType) && isIntegralType(actualAsPrimitiveType)) {
            return true;
        }
        
        // char and boolean are in neither list, so they only match themselves.
        return false;
    }

    private boolean isFloatingPointType(Class cls) {
        return floatingPointTypes.contains(cls);
    }

    private boolean isIntegralType(Class cls) {
        return integralTypes.contains(cls);
    }   
    
    /**
     * Converts the parameters to the signature expected by the method.
     * Will handle enums and arrays.
     */   
    private Object[] convertParameters(Method bestMatch, Object[] params) {
        
        // Equal length is guaranteed by parametersMatch, which rejects a count mismatch.
        Object[] converted = new Object[params.length]; 
        
        for (int i = 0; i < bestMatch.getParameterTypes().length; i++) {
            converted[i] = convertParameterRecursively(params[i], bestMatch.getParameterTypes()[i]);
        }
        
        return converted;
    }

    /**
     * Converts the given parameter to the target parameter using reflection.
     */
    private Object convertParameterRecursively(Object value, Class targetType) {
        
        if (targetType.isArray() && value instanceof List) {
            List valueList = (List) value;

            Object parameterArray = Array.newInstance(targetType.getComponentType(), valueList.size());
            for (int i = 0; i < valueList.size(); i++) {
                Object originalValue = valueList.get(i);
                Object convertedElement = convertParameterRecursively(originalValue, targetType.getComponentType());
                Array.set(parameterArray, i, convertedElement);
            }
            
            return parameterArray;
        } else if (targetType.isEnum() && value instanceof String) {
            EnumConverter converter = new EnumConverter();
            return converter.convertToEnum(value, targetType);
        }

        return value;
    }
}
