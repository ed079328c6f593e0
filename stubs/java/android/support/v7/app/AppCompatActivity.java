// Stand-in for the support library's AppCompatActivity (android.support.v7.app): a plain
// Activity with only the members that this app calls.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Makes the toolbar the screen's bar: it shows the screen's title. */
    public void setSupportActionBar(Toolbar toolbar) {
        // The title is copied once; later title changes do not reach the toolbar, unlike the
        // library.
        toolbar.setTitle(getTitle());
    }
}
