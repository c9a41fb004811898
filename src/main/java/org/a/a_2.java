/*
 * Declares a chainable HTTP fetch contract whose a() returns a parsed jsoup Document. Setters
 * return the receiving type, so calls can be chained before the fetch.
 */
package org.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.jsoup.nodes.Document;

public interface a_2 {

   /**
    * HTTP Request Method.
    */
   enum c {
      GET(false),
      POST(true),
      PUT(true),
      DELETE(false),
      PATCH(true),
      HEAD(false),
      OPTIONS(false),
      TRACE(false);

      /**
       * Set per constant: true for POST, PUT and PATCH, false for the others.
       */
      private final boolean i;

      c(boolean hasBody) {
         i = hasBody;
      }

      /**
       * Check if this HTTP method has/needs a request body
       * @return if body needed
       */
      public final boolean a() {
         return i;
      }
   }

   a_2 a(int value);

   a_2 a(String url);

   Document a() throws IOException;

   interface e extends a<e> {

      Document e() throws IOException;

   }

   interface d extends a<d> {

      d a(int value);

      d a(org.jsoup.parser.Parser value);

      d c(String value);

      Proxy e();

      int f();

      int g();

      boolean h();

      boolean i();

      boolean j();

      boolean k();

      SSLSocketFactory l();

      Collection<b> m();

      String n();

      org.jsoup.parser.Parser o();

      String p();
   }

   /**
    * The recursive bound lets d and e bind T to themselves, so the inherited setters keep
    * returning the subtype.
    */
   interface a<T extends a> {

      URL a();

      /**
       * Two-string setter taking a name and a value, unlike the lookups by name alone below.
       */
      T a(String name, String value);

      T a(URL url);

      T a(c method);

      boolean a(String name);

      T b(String name);

      T b(String name, String value);

      c b();

      /**
       * Headers can hold several values per name, so they map to lists.
       */
      Map<String, List<String>> c();

      /**
       * Single-valued name-to-value map.
       */
      Map<String, String> d();
   }

   interface b {

      String a();

      String b();

      InputStream c();

      boolean d();

      String e();
   }
}
