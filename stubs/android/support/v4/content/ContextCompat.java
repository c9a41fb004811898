// Stand-in for the support library's ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
