/*
 * Reads values out of json-simple trees. An instance wraps one parsed object or array, and its
 * field accessors read only from the object. The static helpers fetch typed values by key or
 * index, turning numbers and numeric strings into the requested type and giving null when the
 * value is absent, of another type or unparseable. findPath splits a slash-separated path and
 * walkPath descends through objects by key and arrays by parsed index, wrapping what it reaches in
 * a JsonValue.
 */
package app.json;

import java.util.Arrays;
import java.util.LinkedList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public final class JsonReader {  
  /**
   * At most one of object and array is set; both stay null when the content is neither an object
   * nor an array.
   */
  JSONObject object;
  JSONArray array;
  
  
  public JsonReader(JSONObject object) {
    super();
    this.object = object;
    this.array = null;
  }


  public JsonReader(String content) {
    super();
    Object result;
    
    this.object = null;
    this.array = null;
    
    result=JSONValue.parse(content);
    if (result instanceof JSONObject) {
      object=(JSONObject)result;
    }
    
    if (result instanceof JSONArray) {
      array=(JSONArray)result;
    }
  }

  
  /**
   * Gives null when this reader wraps an array or nothing, since only the object is consulted.
   */
  public final String stringField(String key) {
    return object != null ? getString(object, key) : null;
  }
  
  
  public final Float floatField(String key) {
    return object != null ? getFloat(object, key) : null;
  }
  
  
  public final JSONArray arrayField(String key) {
    return object != null ? getArray(object, key) : null;
  }


  public static JsonValue findPath(Object itm, final String path) {
    // Example: "a/0/b" becomes the steps a, 0, b; on {"a":[{"b":1}]} walkPath takes key a, then
    // index 0, then key b, yielding 1.
    return walkPath(itm, new LinkedList(Arrays.asList(path.split("/"))));
  }
  
  
  /*
   * returns null (not a JsonValue) when an array index in the path is not a number
   */
  private static JsonValue walkPath(Object itm, LinkedList path) {
    String key;
    Integer index;
    Object tmp;
    
    // With no steps left the starting item is returned unchanged.
    if (path.isEmpty()) {
      return new JsonValue(itm);
    }
    
    tmp=itm;
    // Stops early once a step yields null, and the null is then wrapped and returned.
    while (!path.isEmpty()  &&  null!=tmp) {
      key=(String)path.removeFirst();
      if (tmp instanceof JSONObject) {
        tmp=((JSONObject)tmp).get(key);
      } else if (tmp instanceof JSONArray) {
        index=parseIntOrNull(key);
        if (null==index) {
          return null;
        }
        // Indexes outside the array's bounds, negative ones included, throw
        // IndexOutOfBoundsException rather than giving null.
        tmp=((JSONArray)tmp).get(index);
      } else {
        // A scalar reached while steps remain gives a wrapped null.
        return new JsonValue(null);
      }
    }
    
    return new JsonValue(tmp);
  }
  
  
  public static Double getDouble(JSONArray array, Integer index) {
    Double result;
    Object o;
    
    result=null;
    if (null!=array  &&  null!=index) {
      // The index must lie within the array's bounds; a string that does not parse leaves the
      // result null.
      o=array.get(index);
      if (o instanceof Number) {
        result=((Number)o).doubleValue();
      }
      if (o instanceof String) {
        try {
          result=Double.parseDouble((String)o);
        } catch (Exception e) {}
      }
    }
    
    return result;
  }
  
  
  public static Integer getInt(JSONObject object, String key) {
    Long result;
    
    // Narrowing keeps only the low 32 bits, so 4294967297 becomes 1.
    result=getLong(object, key);
    return null==result ? null : result.intValue();
  }
  
  
  public static Boolean getBoolean(JSONObject object, String key) {
    Boolean result;
    Object o;
    
    result=null;
    if (null!=object) {
      o=object.get(key);
      if (o instanceof Boolean) {
        result=(Boolean)o;
      }
      if (o instanceof String) {
        try {
          // parseBoolean gives true only for "true" in any letter case, so any other string, "yes"
          // included, yields false, not null.
          result=Boolean.parseBoolean((String)o);
        } catch (Exception e) {}
      }
    }
    
    return result;
  }
  

  public static Float getFloat(JSONObject object, String key) {
    Float result;
    Object o;

    result=null;
    // Unlike the other key lookups, a null key also yields null here.
    if (null!=object  &&  null!=key) {
      o=object.get(key);
      if (o instanceof Number) {
        result=((Number)o).floatValue();
      }
      if (o instanceof String) {
        try {
          result=Float.parseFloat((String)o);
        } catch (Exception e) {}
      }
    }
    
    return result;
  }
  
  
  public static JSONArray getArrayAt(JSONArray array, Integer index) {
    JSONArray result;
    Object o;
    
    if (null==array) {
      result=null;
    } else {
      // index is unboxed, so it must be non-null and within bounds.
      o=array.get(index);
      result = o instanceof JSONArray ? (JSONArray)o : null;
    }
    
    return result;
  }
  
  
  public static JSONArray parseArray(String content) {
    JSONArray result;
    Object obj;
    
    if (null==content) {
      result=null;
    } else {
      obj=JSONValue.parse(content);
      result=obj instanceof JSONArray ? (JSONArray)obj : null;
    }
    
    return result;
  }
  
  
  public static JSONObject parseObject(String content) {
    JSONObject result;
    Object obj;
    
    if (null==content) {
      result=null;
    } else {
      obj=JSONValue.parse(content);
      result=obj instanceof JSONObject ? (JSONObject)obj : null;
    }
    
    return result;
  }
  
  
  public static JSONArray getArray(JSONObject object, String key) {
    JSONArray result;
    Object o;
    
    if (null==object) {
      result=null;
    } else {
      o=object.get(key);
      result = o instanceof JSONArray ? (JSONArray)o : null;
    }
    
    return result;
  }
  
  
  public static JSONObject getObject(JSONObject object, String key) {
    JSONObject result;
    Object o;
    
    if (null==object) {
      result=null;
    } else {
      o=object.get(key);
      result = o instanceof JSONObject ? (JSONObject)o : null;
    }
    
    return result;
  }
  

  private static Long getLong(JSONObject object, String key) {
    Long result;
    Object o;
    
    result=null;
    if (null!=object) {
      o=object.get(key);
      // Non-integral numbers are truncated, so 2.7 gives 2, while the string "2.7" fails to parse
      // and gives null.
      if (o instanceof Number) {
        result=((Number)o).longValue();
      }
      if (o instanceof String) {
        try {
          result=Long.parseLong((String)o);
        } catch (Exception e) {}
      }
    }
    
    return result;
  }
  
  
  public static String getString(JSONObject object, String key) {
    String result;
    Object o;
    
    if (null==object) {
      result=null;
    } else {
      o=object.get(key);
      // Non-string values are rendered with toString, so a Long 5 gives "5" and a nested object
      // gives its JSON text.
      result= o instanceof String ? (String)o : (null==o) ? null : o.toString();
    }
    
    return result;
  }
  
  
  /**
   * Gives null for null or for text that is not a plain integer.
   */
  private static Integer parseIntOrNull(String value) {
    Integer result;
    
    result=null;
    if (null!=value) {
      try {
        result=Integer.parseInt(value);
      } catch (NumberFormatException e) {}
    }
    
    return result;
  }
}
