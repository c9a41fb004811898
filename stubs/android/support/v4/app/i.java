// Stand-in for the support library's fragment, under the obfuscated name the app uses.
package android.support.v4.app;

import android.app.Fragment;

public class i extends Fragment {
}
