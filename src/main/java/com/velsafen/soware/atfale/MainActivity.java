package com.velsafen.soware.atfale;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the galleries by title and opens the one tapped.
 */
public final class MainActivity extends ListActivity implements ClassNamesProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List positions follow the order of gallery_titles.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.gallery_titles)));
    }

    /**
     * The titles and class names arrays are parallel by position.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Position 3, the fourth title, opens the fourth class name. A class names array shorter
        // than the titles would throw here.
        Intent intent = new Intent().setClassName(this, getClassNamesArray(this)[position]);
        ActivityLauncher.startActivity(this, intent);
    }

    public String[] getClassNamesArray(Context ctx) {
        return ctx.getResources().getStringArray(R.array.gallery_class_names);
    }

}
