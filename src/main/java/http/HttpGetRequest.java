/*
 * Builds and runs a single HTTPS GET request. The base URL and query map are fixed at
 * construction, and headers are added by chained addHeader calls. execute assembles the final URL
 * through appendQuery and encodeParams, sends it, reads the body with readStream, and returns the
 * status code with the body text. All headers must be added before execute, since it reads the
 * header map once while setting up the connection.
 */
package http;

import logging.Logger;

import threading.ThreadGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
   private final String baseUrl;
   /**
    * Header names mapped to values. Being a HashMap, the send order is not fixed, and a repeated
    * name keeps only its last value.
    */
   private final Map headers;
   private final Map params;

   public HttpGetRequest(String baseUrl, Map params) {
      this.baseUrl = baseUrl;
      this.params = params;
      this.headers = new HashMap();
   }

   private String appendQuery(String url, Map queryParams) throws UnsupportedEncodingException {
      String query = this.encodeParams(queryParams);
      if (query.isEmpty()) {
         return url;
      } else {
         String separator;
         if (url.contains("?")) {
            if (url.endsWith("&")) {
               separator = "";
            } else {
               separator = "&";
            }
         } else {
            separator = "?";
         }

         return url + separator + query;
      }
   }

   /**
    * Keys are appended as they are, and only values go through URLEncoder with UTF-8; a null value
    * gives "key=". Pairs follow the map's iteration order, and a non-String key or value throws
    * ClassCastException.
    */
   private String encodeParams(Map queryParams) throws UnsupportedEncodingException {
      StringBuilder builder = new StringBuilder();
      Iterator entries = queryParams.entrySet().iterator();
      if (!entries.hasNext()) {
         return "";
      }

      Map.Entry entry = (Map.Entry)entries.next();
      builder.append((String)entry.getKey()).append("=");
      String value;
      if (entry.getValue() != null) {
         value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
      } else {
         value = "";
      }

      builder.append(value);

      while (entries.hasNext()) {
         entry = (Map.Entry)entries.next();
         builder.append("&").append((String)entry.getKey()).append("=");
         if (entry.getValue() != null) {
            value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
         } else {
            value = "";
         }

         builder.append(value);
      }

      return builder.toString();
   }

   /**
    * Reads decoded characters in 8192-char chunks until read returns -1, always as UTF-8 whatever
    * charset the response declares. An empty stream yields "". Closing is left to execute.
    */
   private String readStream(InputStream stream) throws IOException {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
      char[] buffer = new char[8192];
      StringBuilder builder = new StringBuilder();

      while (true) {
         int read = reader.read(buffer);
         if (read == -1) {
            return builder.toString();
         }

         builder.append(buffer, 0, read);
      }
   }

   public HttpResponse execute() throws IOException {
      // The thread check runs first, before the URL is built or logged.
      ThreadGuard.ensureBackgroundThread();
      HttpsURLConnection connection = null;
      InputStream stream = null;
      String body = null;
      int responseCode;

      try {
         String url = this.appendQuery(this.baseUrl, this.params);
         Logger logger = Logger.getInstance();
         StringBuilder message = new StringBuilder();
         message.append("GET Request URL: ");
         message.append(url);
         logger.info(message.toString());
         // The cast requires an https URL; other schemes open a connection of another type and the
         // cast fails.
         connection = (HttpsURLConnection)(new URL(url)).openConnection();
         // Connect and read timeouts are 10000 ms each, so a stalled server fails the call with an
         // exception after ten seconds in either phase.
         connection.setReadTimeout(10000);
         connection.setConnectTimeout(10000);
         connection.setRequestMethod("GET");
         Iterator headerEntries = this.headers.entrySet().iterator();

         while (headerEntries.hasNext()) {
            Map.Entry header = (Map.Entry)headerEntries.next();
            connection.addRequestProperty((String)header.getKey(), (String)header.getValue());
         }

         connection.connect();
         responseCode = connection.getResponseCode();
         // For status codes of 400 and above, HttpURLConnection throws here, so such responses
         // leave through the catch block instead of returning an HttpResponse.
         stream = connection.getInputStream();
         if (stream != null) {
            body = this.readStream(stream);
         }
      } catch (Throwable error) {
         if (stream != null) {
            stream.close();
         }

         if (connection != null) {
            connection.disconnect();
         }

         throw error;
      }

      if (stream != null) {
         stream.close();
      }

      connection.disconnect();
      return new HttpResponse(responseCode, body);
   }

   public HttpGetRequest addHeader(String name, String value) {
      this.headers.put(name, value);
      return this;
   }
}
