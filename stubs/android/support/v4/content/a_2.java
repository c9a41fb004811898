// Stand-in for the support library's ContextCompat, under the obfuscated name the app uses.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {

    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
