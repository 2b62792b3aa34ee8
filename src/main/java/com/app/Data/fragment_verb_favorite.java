/*
 * Shows the user's favorite verbs on a pager page, with search and a delete icon on each row that
 * clears the favorite. The context and list come from the two-argument constructor. onCreateView
 * inflates the layout, and loadListItem binds a VerbAdapter to the full list or to a filtered copy
 * chosen by sSearch. Deleting a row sets Favorite to 0, removes the row, saves it through
 * appInfo.db, and passes the item to refresh on every Activity_Verb pager page. Here refresh adds
 * and removes entries so the list follows changes made on other pages.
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

import com.app.englishidioms.Activity_Verb;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_verb_favorite extends Fragment implements fragment_interface {
    private Context context;
    /**
     * Favorites shown when no search is active; refresh edits this list directly.
     */
    private ArrayList<verb> listData;
    private ListView lstList;
    /**
     * Last search text applied; empty means no filter.
     */
    private String sSearch = "";

    public fragment_verb_favorite() {
    }

    public fragment_verb_favorite(Context context, ArrayList<verb> listData) {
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
            VerbAdapter adapter;
            // Rows use the verb row layout inside the shared list layout; with no search the
            // adapter works on listData itself.
            if (sSearch.equalsIgnoreCase(""))
                adapter = new VerbAdapter(context, R.layout.fragment_verb_list_rowitem, listData);
            else
                adapter = new VerbAdapter(context, R.layout.fragment_verb_list_rowitem, filterData(sSearch));
            lstList.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive substring match on the Verb text: "RUN" keeps "run out". Blank text returns
     * listData itself, not a copy.
     */
    private ArrayList<verb> filterData(String s) {
        ArrayList<verb> list = new ArrayList<verb>();
        if (s.trim().equals(""))
            return listData;
        for (verb item : listData)
            if (item.Verb.toLowerCase().contains(s.toLowerCase()))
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
            // Favorite 0 removes only the first entry with that VerbID; Favorite 1 appends the
            // object only when no entry has its ID, so repeated calls add no duplicates. A
            // non-verb argument throws, and the exception is swallowed.
            if (((verb) o).Favorite != 1) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).VerbID == ((verb) o).VerbID) {
                        listData.remove(i);
                        return;
                    }
                }
            } else {
                if (!exists((verb) o))
                    listData.add((verb) o);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Matches by VerbID, so a different object with the same ID counts as present.
     */
    private boolean exists(verb vb) {
        for (verb v : listData)
            if (v.VerbID == vb.VerbID) return true;
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            VerbAdapter adapter = (VerbAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            // Redraws on return to the screen, for the same reason as setUserVisibleHint.
            VerbAdapter adapter = (VerbAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        super.onResume();
    }

    private class VerbAdapter extends ArrayAdapter<verb> {
        private int ViewResourceId;
        private ArrayList<verb> items;

        public VerbAdapter(Context context, int textViewResourceId, ArrayList<verb> objects) {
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
                // Inflated only when no recycled row is given; reused rows are rebound below.
                v = vi.inflate(ViewResourceId, null);
            }

            final verb item = items.get(position);
            if (item != null) {
                TextView toptext = (TextView) v.findViewById(R.id.toptext);
                toptext.setText(Html.fromHtml("<b>" + item.Verb + "</b>"));

                TextView bottomtext = (TextView) v.findViewById(R.id.bottomtext);
                // Content goes to Html.fromHtml unchanged, so any markup it holds is rendered in
                // the row.
                bottomtext.setText(Html.fromHtml(item.Content));

                // This list hides the favorite icon and shows the delete icon.
                ImageView iconf = (ImageView) v.findViewById(R.id.icon_f);
                iconf.setVisibility(View.GONE);
                iconf = (ImageView) v.findViewById(R.id.icon_d);
                iconf.setImageResource(R.drawable.app_delete_f);
                iconf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove works on the list this adapter was built with; the refresh calls
                        // below then remove any entry with the same VerbID still in listData.
                        VerbAdapter adapter = (VerbAdapter) lstList.getAdapter();
                        // Favorite is cleared before saving and before refresh, because each
                        // page's refresh decides what to do from this value.
                        item.Favorite = 0;
                        adapter.remove(item);
                        adapter.notifyDataSetChanged();
                        appInfo.db.updateVerb_Favorite(context, item);
                        try {
                            ViewPagerAdapter adapter1 = (ViewPagerAdapter) ((Activity_Verb) getActivity()).viewPager.getAdapter();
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
