package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import ru.nordavan.taxi.AppConfig;

/**
 * JSON POSTs to the server's ajax functions, with AppConfig.httpTimeout for connect and read.
 */
public final class HttpClient {

  /**
   * Keyed by url plus body text. Entries are only ever added, and every hit returns the same
   * JSONObject instance.
   */
  private static final HashMap<String, JSONObject> cache=new HashMap<String, JSONObject>();


  /**
   * Posts the body as JSON and returns the reply text; a non-2xx status is an IOException.
   */
  public static String post(String url, JSONAware body) throws IOException {
    HttpURLConnection conn;
    OutputStream out;
    
    conn=open(url);
    try {
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      out=conn.getOutputStream();
      out.write(body.toJSONString().getBytes("UTF-8"));
      // The body must be complete before readReply asks for the status.
      out.close();
      return readReply(conn);
    } finally {
      // Runs whether the write or the read throws.
      conn.disconnect();
    }
  }


  /** A connection to the url with AppConfig.httpTimeout for connect and read. */
  public static HttpURLConnection open(String url) throws IOException {
    HttpURLConnection conn;
    
    conn=(HttpURLConnection) new URL(url).openConnection();
    conn.setConnectTimeout(AppConfig.httpTimeout);
    conn.setReadTimeout(AppConfig.httpTimeout);
    return conn;
  }


  /** The reply text of the connection; a non-2xx status is an IOException. */
  public static String readReply(HttpURLConnection conn) throws IOException {
    InputStream in;
    ByteArrayOutputStream reply;
    byte[] buffer;
    int n;
    
    // The status is checked first, so an error reply is never read as data.
    if (conn.getResponseCode()/100!=2) {
      throw new IOException("HTTP "+conn.getResponseCode()+" from "+conn.getURL());
    }
    in=conn.getInputStream();
    reply=new ByteArrayOutputStream();
    buffer=new byte[4096];
    while (-1!=(n=in.read(buffer))) {
      reply.write(buffer, 0, n);
    }
    in.close();
    // The reply is always decoded as UTF-8, whatever charset the server names.
    return reply.toString("UTF-8");
  }


  /**
   * Posts the body and parses the reply as a JSON object; a reply that is not one is an
   * IOException.
   */
  public static JSONObject send(String url, JSONAware body) throws IOException {
    Object result;
    
    // json-simple's parse gives null for unparsable text, so both that and a JSON array fail the
    // check.
    result=JSONValue.parse(post(url, body));
    if (!(result instanceof JSONObject)) {
      throw new IOException("Not a JSON object from "+url);
    }
    return (JSONObject) result;
  }


  /**
   * Like send, but an equal request made before gets the reply kept from then.
   */
  public static JSONObject sendCacheable(String url, JSONAware body) throws IOException {
    String key;
    JSONObject result;
    
    // The newline separates url from body in the key.
    key=url+"\n"+body.toJSONString();
    // The lock covers only the map access, never the request itself.
    synchronized (cache) {
      result=cache.get(key);
    }
    // Two threads that miss at once both send; the later reply replaces the earlier one.
    if (null==result) {
      result=send(url, body);
      synchronized (cache) {
        cache.put(key, result);
      }
    }
    return result;
  }
}
