/*
 * Builds a json-simple object from alternating key and value arguments; a trailing unpaired key is
 * dropped.
 */
package app.json;

import org.json.simple.JSONObject;

public final class JsonObjects {
  public static JSONObject of(Object... values) {
    JSONObject res;
    Object k;
    
    res=new JSONObject();
    k=null;
    for (Object as: values) {
      if (null!=k) {
        res.put(k, as);
        // Clearing the loop variable stops the value just stored from being taken as the next key.
        as=null;
      }
      k=as;
    }
    
    return res;
  }
}
