// Stand-in for the support library's DrawerLayout (android.support.v4.widget): a FrameLayout
// whose child with layout_gravity="start" is the drawer, shown only while it is open. The short
// names a(...) and e(...) are the calls as this app makes them.
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private View drawer;
    private ActionBarDrawerToggle toggle;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                drawer = child;
            }
        }
        drawer.setVisibility(GONE);
    }

    /** Registers the toggle that is told when the drawer opens or closes. */
    public void a(ActionBarDrawerToggle toggle) {
        this.toggle = toggle;
    }

    /** Closes the drawer. */
    public void a(int gravity) {
        show(false);
    }

    /** Says whether the drawer is open. */
    public boolean e(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }

    /**
     * Gravity is ignored; the library throws when no drawer has that gravity.
     */
    public void openDrawer(int gravity) {
        show(true);
    }

    private void show(boolean open) {
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (toggle != null) {
            toggle.syncState();
        }
    }
}
