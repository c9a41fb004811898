// Stand-in for jsoup's Parser type, under the obfuscated name the connection interface names.
package org.a.d;

public class g {
}
