// Stand-in for the support library's alert dialog and its builder, under the obfuscated names the app uses.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d extends AlertDialog {

    protected d(Context context) {
        super(context);
    }

    public static class a {
        private final d dialog;

        public a(Context context) {
            dialog = new d(context);
        }

        // Message.
        public a b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        // Positive button; the dialog is dismissed after the listener runs.
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        // Negative button; a null listener just dismisses.
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        // Create.
        public d b() {
            return dialog;
        }

        // Create and show.
        public d c() {
            dialog.show();
            return dialog;
        }
    }
}
