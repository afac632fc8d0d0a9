package com.borland.fastxd.sdk.common.invoke;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MethodResolver {
  public class Result {
    public Method method;
    public Object[] parameters;
  }

  private static final List<Class<?>> integralTypes = Arrays.<Class<?>>asList(byte.class, short.class, int.class, long.class);
  private static final List<Class<?>> floatingPointTypes = Arrays.<Class<?>>asList(float.class, double.class);

  /**
   * Result fields stay null when no public method of that name accepts the arguments, so callers
   * must check method for null.
   */
  public Result findMethod(Class cls, String methodName, Object[] params) {
    Method[] methods = cls.getMethods();
    // find methods with same name and matching parameter list
    List<Method> matchingMethods = new ArrayList<Method>();
    for(int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      if(method.getName().equals(methodName)) {
        if(parametersMatch(method, params)) {
          matchingMethods.add(method);
        }
      }
    }

    // Among candidates the one with the most exact type matches wins; on a tie the first in
    // getMethods order is kept, and that order is unspecified.
    Method bestMatch = getBestMatch(matchingMethods, params);

    // evt. bestes Ergebnis verwenden
    Result result = new Result();
    if(bestMatch != null) {
      // Conversion runs only for the chosen method so lists become arrays and strings become enums
      // for its parameter types.
      Object[] convertedParams = convertParameters(bestMatch, params);
      result.method = bestMatch;
      result.parameters = convertedParams;
    }

    return result;
  }


  /**
   * suche Methode mit bestem (genauestem) Match
   *
   * @param matchingMethods      die Liste der Methoden die paarmeterllaenge+name passen
   * @param params
   * @return liefere Methode
   */
  private Method getBestMatch(List matchingMethods, Object[] params) {
    // find "best" method
    int highestNumberOfExactMatches = -1;
    // Starting at -1 makes any candidate, even one with zero exact matches, beat the initial
    // state.
    Method bestMatchingMethod = null;
    for(Iterator it = matchingMethods.iterator(); it.hasNext();) {
      Method current = (Method) it.next();
      int currentNumberOfExactMatches = getNumberOfExactMatchingParameters(current, params);
      if(currentNumberOfExactMatches > highestNumberOfExactMatches) {
        bestMatchingMethod = current;
        highestNumberOfExactMatches = currentNumberOfExactMatches;
      }
    }
    return bestMatchingMethod;
  }

  /**
   * prüfe Methodenmatch.
   *
   * @param method     die Methode
   * @param params     die parameter
   * @return anzahl der uebereinstimmenden parameter
   */
  private int getNumberOfExactMatchingParameters(Method method, Object[] params) {
    int numberOfExactMatches = 0;
    for(int i = 0; i < method.getParameterTypes().length; i++) {
      Class formalType = method.getParameterTypes()[i];
      Class actualType = extractActualType(formalType, params[i]);
      // A wrapper counts as exact for its primitive, e.g. Integer for int; widened matches such as
      // Integer for long do not count.
      if(formalType.equals(actualType) || (formalType.isPrimitive() && formalType.equals(getPrimitiveType(actualType)))) {
        ++numberOfExactMatches;
      }
    }
    return numberOfExactMatches;
  }

  /**
   * prüfe ob Methoden-Parameter matchen.
   *
   * @param method     die Methode
   * @param params     der Objekt-Array
   * @return boolean
   */
  private boolean parametersMatch(Method method, Object[] params) {
    // if there is a different number of parameters then no way to proceed this method
    if(params.length != method.getParameterTypes().length) {
      // invalid number of parameters
      return false;
    }

    // check the individual parameters
    for(int i = 0; i < method.getParameterTypes().length; i++) {
      Class formalParameterType = method.getParameterTypes()[i];
      Object actualParam = params[i];

      if(!parameterMatches(formalParameterType, actualParam)) {
        return false;
      }
    }

    return true;
  }

  private boolean parameterMatches(Class<?> formalParameter, Object actualParameter) {
    // A null argument takes the formal type itself, so null matches any reference parameter but,
    // via Void, no primitive one.
    Class actualType = extractActualType(formalParameter, actualParameter);

    // ok now we need an array or any compatible instance
    if(formalParameter.isPrimitive()) {
      // Void and non-wrapper classes have no usable TYPE field and give null here, so they never
      // match a primitive.
      Class actualAsPrimitiveType = getPrimitiveType(actualType);

      // no primitive type means the actual value is not a wrapper
      if(actualAsPrimitiveType != null && isPrimitiveTypeAssignable(formalParameter, actualAsPrimitiveType))
        return true;
    }
    else {
      // this goes for wrappers as well as for objects and arrays
      if(formalParameter.isArray() && actualParameter instanceof List) {
        // check all elements of the list see if they match the types of the component...
        // if the list is empty, nothing is checked
        List l = (List) actualParameter;
        // An empty list matches any array parameter because no element is checked.
        boolean elementsMatch = true;
        for(Iterator it = l.iterator(); it.hasNext();) {
          elementsMatch &= parameterMatches(formalParameter.getComponentType(), it.next());
        }
        return elementsMatch;
      }
      else {
        if(EnumConverter.enumsAvailable()) {
          if(EnumConverter.getEnumClass().isAssignableFrom(formalParameter)) {
            // A String is accepted for an enum parameter here; whether the name is a valid
            // constant is only found out at conversion.
            if(actualParameter instanceof String)
              return true;
          }
        }
        if(formalParameter.isAssignableFrom(actualType))
          return true;
      }
    }

    // otherwise - this is a no match
    return false;
  }

  private Class extractActualType(Class formalParameterType, Object param) {
    Class actualType;
    if(param != null) {
      actualType = param.getClass();
    }
    else {
      // passed in parameter is null. a primitive type will not match anyway,
      // so the formal parameter type can be a void.class
      if(formalParameterType.isPrimitive()) {
        // Void.TYPE is void.class, which no primitive parameter accepts, so null never matches a
        // primitive.
        return Void.class;
      }
      else {
        actualType = formalParameterType;
      }
    }
    return actualType;
  }

  /**
   * liefere Primitive-Type aus Wrapper
   *
   * @param cls die Klasse
   * @return der Primitive-Type oder null
   */
  private Class getPrimitiveType(Class cls) {
    // read the wrapper's TYPE field, e.g. java.lang.Integer.TYPE
    try {
      // Integer.TYPE is int.class; for classes without a public static TYPE field the lookup
      // throws and null is returned.
      return (Class) cls.getField("TYPE").get(null);
    }
    catch(Exception ex) {
      onPrimitiveTypeNotFound(cls, ex);
    }
    return null;
  }

  /**
   * Empty by default; subclasses may override to log lookup failures, which happen for every
   * non-wrapper argument.
   */
  protected void onPrimitiveTypeNotFound(Class cls, Exception ex) {

  }

  /**
   * Order in the type lists encodes width: byte<short<int<long and float<double. An int may go to
   * long (index 2>=2) but not to short (1<2).
   */
  private boolean isPrimitiveTypeAssignable(Class<?> formalParameterType, Class actualAsPrimitiveType) {
    if(formalParameterType.isAssignableFrom(actualAsPrimitiveType)) {
      return true;
    }
    else {
      // for floating point and integral types you can assign to a wider type
      // e.g. an int to int, long and any floating point type
      // but not a double to float or a short to byte
      if(isFloatingPointType(formalParameterType) && isFloatingPointType(actualAsPrimitiveType))
        return floatingPointTypes.indexOf(formalParameterType) >= floatingPointTypes.indexOf(
            actualAsPrimitiveType);
      if(isIntegralType(formalParameterType) && isIntegralType(actualAsPrimitiveType))
        return integralTypes.indexOf(formalParameterType) >= integralTypes.indexOf(actualAsPrimitiveType);
      // can assign any integral type to any floating type
      if(isFloatingPointType(formalParameterType) && isIntegralType(actualAsPrimitiveType))
        return true;

      return false;
    }
  }

  private boolean isFloatingPointType(Class cls) {
    return floatingPointTypes.contains(cls);
  }

  private boolean isIntegralType(Class cls) {
    return integralTypes.contains(cls);
  }

  private Object[] convertParameters(Method bestMatch, Object[] params) {
    // Sized from params; parametersMatch already ensured it equals the method's parameter count.
    Object[] converted = new Object[params.length];
    for(int i = 0; i < bestMatch.getParameterTypes().length; i++) {
      converted[i] = convertParameterRecursively(params[i], bestMatch.getParameterTypes()[i]);
    }

    return converted;
  }


  private Object convertParameterRecursively(Object value, Class targetType) {
    if(targetType.isArray() && value instanceof List) {
      List valueList = (List) value;
      Object parameterArray = Array.newInstance(targetType.getComponentType(), valueList.size());
      for(int i = 0; i < valueList.size(); i++) {
        Object originalValue = valueList.get(i);
        Object convertedElement = convertParameterRecursively(originalValue, targetType.getComponentType());
        Array.set(parameterArray, i, convertedElement);
      }
      return parameterArray;
    }
    if(EnumConverter.enumsAvailable()) {
      if(EnumConverter.getEnumClass().isAssignableFrom(targetType)) {
        if(value instanceof String)
          return (new EnumConverter()).convertToEnum(value, targetType);
      }
    }

    return value;
  }

}
