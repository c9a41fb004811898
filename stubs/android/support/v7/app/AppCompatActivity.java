// Stand-in for the support library's AppCompatActivity: the toolbar becomes the framework action bar.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends android.support.v4.app.FragmentActivity {

    // The themes have no window action bar, so the framework takes the toolbar as the action bar
    // and shows the options menu on it.
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
