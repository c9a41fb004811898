// Stand-in for the support library's ActionBarDrawerToggle.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openDesc, closeDesc;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDesc, int closeDesc) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDesc = openDesc;
        this.closeDesc = closeDesc;
        // Replaces the action bar's home handling: the navigation icon toggles the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawer.isDrawerOpen(Gravity.START)) {
                    ActionBarDrawerToggle.this.drawer.closeDrawer(Gravity.START);
                } else {
                    ActionBarDrawerToggle.this.drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    // Puts the navigation icon on the toolbar, described by what a tap will do.
    public void syncState() {
        // A fixed framework icon stands in for the support library's animated arrow drawable.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawer.isDrawerOpen(Gravity.START) ? closeDesc : openDesc);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDesc);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDesc);
    }
}
