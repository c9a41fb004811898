// Stand-in for the support library's action bar, under the obfuscated name the app uses.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    // Show the home (logo/icon) slot.
    public void a(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    // Show home as an "up" arrow.
    public void b(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }
}
