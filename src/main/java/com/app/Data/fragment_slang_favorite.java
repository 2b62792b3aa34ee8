/*
 * Shows the user's favorite slang entries on a pager page, with search and a delete icon on each
 * row that clears the favorite. The context and list come from the two-argument constructor.
 * onCreateView inflates the layout, and loadListItem binds a SlangAdapter to the full list or to a
 * filtered copy chosen by sSearch. Deleting a row sets Favorite to 0, removes the row from the
 * adapter, saves it through appInfo.db, then passes the item to refresh on every pager page. Here
 * refresh adds and removes entries, so the list follows favorite changes made on other pages.
 */
package com.app.Data;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Slang;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_slang_favorite extends Fragment implements fragment_interface {
    private Context context;
    /**
     * Favorites shown when no search is active; refresh adds and removes entries in this list
     * directly.
     */
    private ArrayList<slang> listData;
    private ListView lstList;
    /**
     * Last search text applied; empty means no filter.
     */
    private String sSearch = "";

    public fragment_slang_favorite() {
    }

    public fragment_slang_favorite(Context context, ArrayList<slang> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_slang_list, viewGroup, false);
        lstList = view.findViewById(R.id.lstList);
        loadListItem();
        return view;
    }

    /**
     * Any exception while building or setting the adapter is swallowed, and the list keeps its
     * previous adapter.
     */
    private void loadListItem() {
        try {
            SlangAdapter adapter;
            // With no search the adapter works on listData itself, so entries that refresh adds or
            // removes show up at the next redraw.
            if (sSearch.equalsIgnoreCase(""))
                adapter = new SlangAdapter(context, R.layout.fragment_slang_rowitem, listData);
            else
                adapter = new SlangAdapter(context, R.layout.fragment_slang_rowitem, filterData(sSearch));
            lstList.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive substring match on the Slang text: "COOL" keeps "cool beans". Blank text
     * returns listData itself, not a copy.
     */
    private ArrayList<slang> filterData(String s) {
        ArrayList<slang> list = new ArrayList<slang>();
        if (s.trim().equals(""))
            return listData;
        for (slang item : listData)
            if (item.Slang.toLowerCase().contains(s.toLowerCase()))
                list.add(item);
        return list;
    }

    @Override
    public void Search(String s) {
        try {
            // The same text ignoring case skips the rebuild.
            if (sSearch.equalsIgnoreCase(s)) return;
            sSearch = s;
            loadListItem();
        } catch (Exception e) {
        }
    }

    @Override
    public void refresh(Object o) {
        // keep the favorites list in step: drop unfavorited items, add new favorites
        try {
            // Favorite 0 removes only the first entry with that SlangID; Favorite 1 appends the
            // object only when no entry has its ID, so repeated calls add no duplicates. A
            // non-slang argument throws, and the exception is swallowed.
            if (((slang) o).Favorite != 1) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).SlangID == ((slang) o).SlangID) {
                        listData.remove(i);
                        return;
                    }
                }
            } else {
                if (!exists((slang) o))
                    listData.add((slang) o);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Matches by SlangID, so a different object with the same ID counts as present.
     */
    private boolean exists(slang t) {
        for (slang o : listData)
            if (o.SlangID == t.SlangID) return true;
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            SlangAdapter adapter = (SlangAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            // Redraws on return to the screen, for the same reason as setUserVisibleHint.
            SlangAdapter adapter = (SlangAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        super.onResume();
    }

    private class SlangAdapter extends ArrayAdapter<slang> {
        private int ViewResourceId;
        private ArrayList<slang> items;

        public SlangAdapter(Context context, int textViewResourceId, ArrayList<slang> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.ViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated only when no recycled row is given; reused rows are fully rebound
                // below.
                v = vi.inflate(ViewResourceId, null);
            }

            final slang item = items.get(position);
            if (item != null) {
                TextView toptext = v.findViewById(R.id.toptext);
                toptext.setText(Html.fromHtml("<b>" + item.Slang + "</b>"));
                TextView bottomtext = v.findViewById(R.id.bottomtext);
                // Definition is always shown; Example, Etymology and Synonyms each follow after
                // two line breaks only when their trimmed text is not empty. With only Example
                // filled in, the text is the Definition line, a blank line, then the Example
                // heading and text.
                String s = "<font color='#1d5271'>Definition: </font>" + item.Define;
                if (!item.Example.trim().equals("")) {
                    s += "<br><br><font color='#1d5271'>Example:</font><br>" + item.Example;
                }
                if (!item.Etymology.trim().equals("")) {
                    s += "<br><br><font color='#1d5271'>Etymology:</font><br>" + item.Etymology;
                }
                if (!item.Synonyms.trim().equals("")) {
                    s += "<br><br><font color='#1d5271'>Synonyms:</font><br>" + item.Synonyms;
                }
                bottomtext.setText(Html.fromHtml(s));
                // This list hides the favorite icon and shows the delete icon.
                ImageView iconf = v.findViewById(R.id.icon_f);
                iconf.setVisibility(View.GONE);
                iconf = v.findViewById(R.id.icon_d);
                iconf.setImageResource(R.drawable.app_delete_f);
                iconf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove works on the list this adapter was built with; the refresh calls
                        // below then remove any entry with the same SlangID still in listData.
                        SlangAdapter adapter = (SlangAdapter) lstList.getAdapter();
                        // Favorite is cleared before saving and before refresh, because refresh on
                        // each page decides what to do from this value.
                        item.Favorite = 0;
                        adapter.remove(item);
                        adapter.notifyDataSetChanged();
                        appInfo.db.updateSlang_Favorite(context, item);
                        try {
                            // Each pager page gets the cleared item; a failed cast or lookup is
                            // swallowed after the row has already been removed and saved.
                            ViewPagerAdapter adapter1 = (ViewPagerAdapter) ((Activity_Slang) getActivity()).viewPager.getAdapter();
                            for (int i = 0; i < adapter1.getCount(); i++) {
                                fragment_interface f = (fragment_interface) adapter1.getItem(i);
                                f.refresh(item);
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
            return v;
        }

    }
}
