/*
 * Shows a searchable list of slang entries on one pager page and lets the user switch each entry's
 * favorite flag. The context and list come from the two-argument constructor. onCreateView
 * inflates the layout, and loadListItem binds a SlangAdapter to the full list or to a filtered
 * copy chosen by the search text in sSearch. Tapping a row's favorite icon flips the item's
 * Favorite value, saves it through appInfo.db, then calls refresh with the item on every
 * fragment_interface page of the Activity_Slang pager so the other pages, such as the favorites
 * page, follow.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Slang;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_slang_list extends Fragment implements fragment_interface {
    private Context context;
    /**
     * Filtered lists copy only references, so a favorite change made on a filtered row also
     * changes the same slang object held here.
     */
    private ArrayList<slang> listData;
    private ListView lstList;
    /**
     * Last search text applied; empty means no filter.
     */
    private String sSearch = "";

    public fragment_slang_list() {
    }

    public fragment_slang_list(Context context, ArrayList<slang> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_slang_list, viewGroup, false);
        // lstList must be set before loadListItem, which puts the adapter on it.
        lstList = view.findViewById(R.id.lstList);
        loadListItem();
        return view;
    }

    private void loadListItem() {
        // Any exception while building or setting the adapter is swallowed, and the list keeps its
        // previous adapter.
        try {
            SlangAdapter adapter;
            // With no search the adapter shows listData itself; otherwise it gets a new list from
            // filterData.
            if (sSearch.equalsIgnoreCase(""))
                adapter = new SlangAdapter(context, R.layout.fragment_slang_rowitem, listData);
            else
                adapter = new SlangAdapter(context, R.layout.fragment_slang_rowitem, filterData(sSearch));
            lstList.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive substring match on the Slang text: "COOL" keeps "cool beans" because both
     * sides are lowercased. Blank or whitespace-only text returns listData itself rather than a
     * copy.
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
            // Text equal to the last search ignoring case skips the rebuild, so "Cool" after
            // "cool" does nothing.
            if (sSearch.equalsIgnoreCase(s)) return;
            sSearch = s;
            loadListItem();
        } catch (Exception e) {
        }
    }

    @Override
    public void refresh(Object o) {
        // Copies Favorite from the given slang onto the first entry with the same SlangID and
        // stops; an unknown ID leaves the list unchanged. A non-slang argument throws, and the
        // exception is swallowed.
        try {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).SlangID == ((slang) o).SlangID) {
                    listData.get(i).Favorite = ((slang) o).Favorite;
                    return;
                }
            }
        } catch (Exception ex) {
        }
    }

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
        // Redraws on return to the screen, for the same reason as setUserVisibleHint.
        try {
            SlangAdapter adapter = (SlangAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        super.onResume();
    }

    /**
     * items is the same list passed to the ArrayAdapter superclass, so getView and the superclass
     * read the same entries.
     */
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

            // Only new rows are inflated; a recycled row is reused and every field is rebound
            // below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(ViewResourceId, null);
            }

            final slang item = items.get(position);
            if (item != null) {
                TextView toptext = v.findViewById(R.id.toptext);
                toptext.setText(Html.fromHtml("<b>" + item.Slang + "</b>"));
                TextView bottomtext = v.findViewById(R.id.bottomtext);
                // Definition is always shown; Example, Etymology and Synonyms are each appended
                // after two line breaks only when their trimmed text is not empty. With only
                // Synonyms filled in, the text is Definition, a blank line, then the Synonyms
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
                // This list hides the delete icon and uses the favorite icon.
                ImageView iconf = v.findViewById(R.id.icon_d);
                iconf.setVisibility(View.GONE);
                iconf = v.findViewById(R.id.icon_f);
                // A Favorite value of 1 shows the plus icon; any other value shows the other icon.
                if (item.Favorite == 1) {
                    iconf.setImageResource(R.drawable.app_favorite_plus);
                } else {
                    iconf.setImageResource(R.drawable.app_favorite_mi);
                }
                // A new listener is set on each bind, so a recycled row acts on the item it now
                // shows.
                iconf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mess;
                        // v here is the clicked icon; findViewById on a view also checks the view
                        // itself, so this is the same icon.
                        ImageView iconf = v.findViewById(R.id.icon_f);
                        if (item.Favorite == 1) {
                            item.Favorite = 0;
                            iconf.setImageResource(R.drawable.app_favorite_mi);
                            mess = "remove from ";
                        } else {
                            item.Favorite = 1;
                            iconf.setImageResource(R.drawable.app_favorite_plus);
                            mess = "add to ";
                        }
                        // The flag is saved before the pages are told, so the stored value matches
                        // what each page receives.
                        appInfo.db.updateSlang_Favorite(context, item);
                        // let every page of the pager pick up the new favorite state
                        try {
                            // Every page, this one included, gets refresh with the changed item; a
                            // failed cast or lookup is swallowed so the toast still shows.
                            ViewPagerAdapter adapter = (ViewPagerAdapter) ((Activity_Slang) getActivity()).viewPager.getAdapter();
                            for (int i = 0; i < adapter.getCount(); i++) {
                                fragment_interface f = (fragment_interface) adapter.getItem(i);
                                f.refresh(item);
                            }
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "The slang had " + mess + "favorite list.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return v;
        }

    }
}
