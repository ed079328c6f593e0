/*
 * Draws each song title into a row inflated from the listemiz layout, for MainActivity's song
 * list.
 */
package com.belnoria.yldztlbesarkilar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SongListAdapter extends ArrayAdapter<String> {
    private String[] songTitles;
    private Activity activity;
    private Integer[] iconIds;

    public SongListAdapter(Activity activity, String[] songTitles) {
        super(activity, R.layout.listemiz, songTitles);
        this.activity = activity;
        this.songTitles = songTitles;
    }

    /**
     * Inflates a new row on every call without reusing the passed-in view, and fills only the item
     * text with songTitles[position]. Position must therefore be below the array length.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inf = activity.getLayoutInflater();
        View rowView = inf.inflate(R.layout.listemiz, null, true);
        TextView titleView = rowView.findViewById(R.id.item);
        ImageView imageView = rowView.findViewById(R.id.icon);
        ImageView imageView1 = rowView.findViewById(R.id.icon1);
        titleView.setText(songTitles[position]);

        return rowView;
    };

}
