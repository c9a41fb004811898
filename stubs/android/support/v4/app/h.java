// Stand-in for the support library's fragment activity, under the obfuscated name the app uses.
package android.support.v4.app;

import android.app.Activity;

public class h extends Activity {
}
