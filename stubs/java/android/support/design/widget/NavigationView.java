// Stand-in for the design library's NavigationView (android.support.design.widget): a list of
// the items of the menu that the layout names with app:menu, one row each with its title.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends ListView {
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {R.attr.menu});
        PopupMenu popup = new PopupMenu(context, this);
        popup.inflate(attributes.getResourceId(0, 0));
        attributes.recycle();
        Menu menu = popup.getMenu();
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // With no listener set, a tap throws here, unlike the design library, which ignores it;
        // the returned boolean is also ignored.
        setOnItemClickListener((parent, view, position, id) ->
                listener.onNavigationItemSelected(items.get(position)));
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
