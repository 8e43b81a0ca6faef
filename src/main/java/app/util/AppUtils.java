/*
 * Static helpers for number parsing with null or default fallbacks and for building ContentValues,
 * HashMap and Properties from alternating key and value arguments. They also map column names to
 * positions and gzip strings to and from text. Two regex routines split a "(mul/add)" pair out of
 * a ratio name and fill {key} placeholders through a TariffEvaluator. The single instance lives in
 * UtilHolder and is reached through getInstance.
 */
package app.util;

import android.content.ContentValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class AppUtils {
  private AppUtils() {}
  
  /**
   * Used by UtilHolder to create the single instance.
   */
  AppUtils(byte unused) {
    this();
  }
  

  /**
   * Catching NullPointerException makes null input yield null like malformed text.
   */
  public static Float parseFloatOrNull(String p) {
    Float res;
    
    try {
      res=Float.parseFloat(p);
    } catch (NumberFormatException|NullPointerException e) {
      res=null;
    }
    
    return res;
  }
  
  public static Double parseDoubleOrNull(String p) {
    Double res;
    
    try {
      res=Double.parseDouble(p);
    } catch (NumberFormatException|NullPointerException e) {
      res=null;
    }
    
    return res;
  }
  
  public static double toDoubleOr(String value, double def) {
    try {
      return Double.parseDouble(value);
    } catch (NumberFormatException|NullPointerException e) {
      return def;
    }
  }
  
  /**
   * Null or non-integer text such as "12.0" gives def.
   */
  public static int toIntOr(String value, int def) {
    try {
      if (null!=value) {
        return Integer.parseInt(value);
      }
    } catch (NumberFormatException e) {}
    return def;
  }

  
  /**
   * Gives defvalue, which may itself be null, for null or unparseable text.
   */
  public static Float toFloatOr(String string, Float defvalue) {
    try {
      if(null!=string) {
        return Float.parseFloat(string);
      }
    } catch (NumberFormatException e) {}
    return defvalue;
  }



  public static AppUtils getInstance() {
    // UtilHolder builds the instance in its static initializer, which runs on the first access to
    // that class.
    return UtilHolder.instance;
  }
  
  
  
  /**
   * Arguments alternate key and value, e.g. ("name","x","n",3) gives name="x" and n=3. Keys are
   * cast to String, so a non-string key throws ClassCastException; a trailing key without a value
   * is ignored.
   */
  public static ContentValues toContentValues(Object... params) {
    ContentValues result;
    String key;
    
    result=new ContentValues();
    key=null;
    for (Object o: params) {
      // A null in key position leaves key null, so the following element is read as a key.
      if (null==key) {
        key=(String)o;
      } else {
        if (null==o) {
          result.putNull(key);
        } else if (o instanceof String) {
          result.put(key, (String)o);
        } else if (o instanceof Integer) {
          result.put(key, (Integer)o);
        } else if (o instanceof Float) {
          result.put(key, (Float)o);
        } else if (o instanceof Long) {
          result.put(key, (Long)o);
        } else if (o instanceof Double) {
          result.put(key, (Double)o);
        } else if (o instanceof Boolean) {
          result.put(key, (Boolean)o);
        } else if (o instanceof byte[]) {
          result.put(key, (byte[])o);
        } else if (o instanceof Short) {
          result.put(key, (Short)o);
        } else if (o instanceof Byte) {
          result.put(key, (Byte)o);
        } else {
          // Any value type outside the cases above aborts the whole build.
          throw new RuntimeException("not supported data type");
        }
        // Resetting makes the next element a key again.
        key=null;
      }
    }
    
    return result;
  }
  
  
  
  /**
   * Same pairing as JsonObjects.of: ("a",1,"b",2) gives {a=1, b=2}; a trailing key is dropped.
   */
  public static HashMap toMap(Object... params) {
    HashMap result;
    Object key;
    
    result=new HashMap();
    key=null;
    for (Object obj: params) {
      if (null!=key) {
        result.put(key, obj);
        obj=null;
      }
      key=obj;
    }
    
    return result;
  }
  
  
  
  /**
   * Values must be non-null, since Properties rejects null with NullPointerException.
   */
  public static Properties toProperties(String... params) {
    Properties result;
    String key;
    
    result=new Properties();
    key=null;
    for (String obj: params) {
      if (null!=key) {
        result.setProperty(key, obj);
        obj=null;
      }
      key=obj;
    }
    
    return result;
  }
  
  
  
  /**
   * Maps each name to its position, e.g. ["id","name"] gives {id=0, name=1}; a repeated name keeps
   * its last index.
   */
  public static HashMap indexMap(String[] cols) {
    HashMap result;
    
    result=new HashMap();
    for (int a=0; a<cols.length; a++) {
      result.put(cols[a], a);
    }
    
    return result;
  }
  
  
  public static String compress(String s) throws IOException {
    String result;
    
    if (null==s) {
      result=null;
    } else {
      ByteArrayOutputStream bytes;
      ByteSink sink;
      GZIPOutputStream zip;
      bytes=new ByteArrayOutputStream();
      sink=new ByteSink(bytes);
      zip=new GZIPOutputStream(sink);
      zip.write(s.getBytes("UTF-8"));
      // Closing the gzip stream writes its trailer, which must happen before the bytes are read
      // out.
      zip.close();
      bytes.close();
      result=bytes.toString("UTF-8");
    }
    return result;
  }
  
  
  public static String decompress(String compressed) throws IOException {
    ByteSource source;
    GZIPInputStream zip;
    StringWriter sink;
    Reader reader;
    
    // compressed must be non-null; its UTF-8 bytes are read as a gzip stream.
    source=new ByteSource(new ByteArrayInputStream(compressed.getBytes("UTF-8")));
    zip=new GZIPInputStream(source);
    sink=new StringWriter();
    reader=new InputStreamReader(zip, "UTF-8");
    try {
      copy(reader, sink, new char[4096]);
    } finally {
      // Closing the reader closes the gzip stream beneath it even when copying fails.
      reader.close();
    }
    return sink.toString();
  }
  
  
  private static void copy(Reader input, Writer output, char[] buffer) throws IOException {
    int n;
    
    // read returns -1 at end of input, which ends the loop.
    while (-1!=(n=input.read(buffer))) {
      output.write(buffer, 0, n);
    }
  }
  
  
  
  /**
   * Example: "Peak (1.5/-2) rate" gives mul "1.5", add "-2" and name "Peak  rate". Group 3 is the
   * second number because group 2 captures the first number's fraction. Null input gives all three
   * as null.
   */
  public static HashMap parseRatio(String ratio) {
    String mul, sum, name;
    Matcher m;
    StringBuffer sb;
    
    if (null==ratio) {
      mul=null;
      sum=null;
      name=ratio;
    } else {
      m=Pattern.compile("\\((-?[0-9]+(\\.[0-9]+)?)/(-?[0-9]+(\\.[0-9]+)?)\\)").matcher(ratio);
      
      sb=new StringBuffer();
      // Only the first parenthesised pair is taken and removed; without one, name is the trimmed
      // input.
      if (m.find()) {
        mul=m.group(1);
        sum=m.group(3);
        m.appendReplacement(sb, "");
      } else {
        mul=null;
        sum=null;
      }
      m.appendTail(sb);
      name=sb.toString().trim();
    }
    
    return toMap("mul", mul, "add", sum, "name", name);
  }
  
  
  
  /**
   * Placeholders hold letters, digits, dots and underscores, and may be empty as in {}. Each is
   * replaced by tariff.evaluate of its key, or by nothing when that returns null.
   */
  public static String fillTemplate(String tplstr, TariffEvaluator tariff) {
    Matcher m;
    StringBuffer sb;
    String key, value;
    
    if (null==tplstr) {
      return null;
    }
    m=Pattern.compile("\\{([a-zA-Z0-9._]*)\\}").matcher(tplstr);
    
    sb=new StringBuffer();
    while (m.find()) {
      key=tplstr.substring(m.start(1), m.end(1));
      value=tariff.evaluate(key);
      if (null==value) {
        value="";
      }
      // Quoting keeps "$" and "\" in values literal, so "Cost {a}" with value "5$" gives "Cost
      // 5$".
      m.appendReplacement(sb, Matcher.quoteReplacement(value));
    }
    m.appendTail(sb);
    
    return sb.toString();
  }
}
