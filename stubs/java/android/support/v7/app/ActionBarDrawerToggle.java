// Stand-in for the support library's ActionBarDrawerToggle (android.support.v7.app): the
// toolbar's navigation button opens the drawer, or closes it when it is open.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

public class ActionBarDrawerToggle {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
        // A fixed icon; the library draws an animated drawer arrow instead.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(view -> {
            if (drawer.e(GravityCompat.START)) {
                drawer.a(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    /** Names the navigation button after what its next tap does. */
    public void syncState() {
        toolbar.setNavigationContentDescription(drawer.e(GravityCompat.START) ? closeRes : openRes);
    }
}
