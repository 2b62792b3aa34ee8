/*
 * Shows the categories of one menu in a ListView and opens a follow-up screen when one is tapped.
 * The two-argument constructor loads the category rows for menuItem.menuID through appInfo.db
 * before any view exists. onCreateView sets the click handler and binds those rows through the
 * inner ArrayAdapter, which renders each CatName as HTML. A tap counts an ad action, builds an
 * Intent for Activity_Idioms (menu 1) or Activity_Quiz (menus 6 and 7) carrying the menu and the
 * chosen category, and passes it to MainActivity.showInterstitialAds.
 */
package com.app.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Idioms;
import com.app.englishidioms.Activity_Quiz;
import com.app.englishidioms.MainActivity;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_category_list extends Fragment implements fragment_interface {

    private MenuItem menuItem;
    private Context context;
    private ListView lstList;

    private ArrayList<category> data;

    /**
     * Leaves context, menuItem and data null; only the two-argument constructor supplies them.
     */
    public fragment_category_list() {
    }

    public fragment_category_list(Context context, MenuItem menuItem) {
        this.context = context;
        this.menuItem = menuItem;

        //get data
        appInfo.connectData(context);
        data = appInfo.db.getCategories_List(this.menuItem.menuID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_category_list,
                container, false);

        lstList = (ListView) rootView.findViewById(R.id.lstList);
        lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Each tap counts as one ad action before any screen is chosen.
                advService.saveAdvAction(context);

                category value = (category) parent.getItemAtPosition(position);

                Intent i = null;
                // Menu 1 opens the idioms screen on tab 1; menus 6 and 7 open the quiz screen for
                // the tapped category.
                if (menuItem.menuID == 1) {
                    i = new Intent(context, Activity_Idioms.class);
                    i.putExtra("tabSelect", 1);

                } else if (menuItem.menuID == 6 || menuItem.menuID == 7) {
                    i = new Intent(context, Activity_Quiz.class);
                }

                i.putExtra("Menu", menuItem);
                i.putExtra("Category", value);

                // The intent is passed on instead of being started here.
                MainActivity.showInterstitialAds(context, i);
            }
        });

        // lstList must already be found, because loadListItem sets the adapter on it.
        loadListItem();

        return rootView;
    }

    private void loadListItem() {
        // Any exception while building or setting the adapter is caught and ignored, leaving the
        // list without rows.
        try {
            // create the row item mapping
            ConversationAdapter adapter = new ConversationAdapter(context, R.layout.fragment_category_rowitem, data);

            // fill in the list
            lstList.setAdapter(adapter);

        } catch (Exception ex) {
        }
    }

    /**
     * Search text has no effect on this list.
     */
    @Override
    public void Search(String text) {
    }

    /**
     * Refresh requests have no effect; the rows stay as loaded in the constructor.
     */
    @Override
    public void refresh(Object value) {
    }

    //Adapter Class
    private class ConversationAdapter extends ArrayAdapter<category> {
        private ArrayList<category> items;
        private int ViewResourceId;

        public ConversationAdapter(Context context, int textViewResourceId,
                                   ArrayList<category> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            // The row layout id is kept so getView can inflate it when no recycled view is given.
            ViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row view is reused; a new one is inflated only when none is supplied.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) fragment_category_list.this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(ViewResourceId, null);
            }

            category item = items.get(position);
            // The title is set only for non-null entries, with CatName parsed as HTML.
            if (item != null) {
                // Category Title
                TextView t = (TextView) v.findViewById(R.id.textTitle);
                t.setText(Html.fromHtml(item.CatName));

            }
            return v;
        }
    }
}
