/*
 * Shows a searchable list of proverbs on one pager page and lets the user switch each proverb's
 * favorite flag. The context and list come in through the two-argument constructor. onCreateView
 * inflates the layout and calls loadListItem, which binds a ProverbAdapter to the full list or to
 * a filtered copy, chosen by the search text kept in sSearch. Tapping a row's favorite icon flips
 * the item's Favorite value, saves it through appInfo.db, then passes the item to refresh on every
 * fragment_interface page of the activity's pager so those pages match.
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

import com.app.englishidioms.Activity_Proverb;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_proverb_list extends Fragment implements fragment_interface {
    private Context context;
    /**
     * filterData copies only references, so a favorite change made on a filtered row also changes
     * the same proverb object held here.
     */
    private ArrayList<proverb> listData;
    private ListView lstList;
    /**
     * Last search text applied; empty means no filter.
     */
    private String sSearch = "";

    public fragment_proverb_list() {
    }

    public fragment_proverb_list(Context context, ArrayList<proverb> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // lstList must be set before loadListItem runs, because that method sets the adapter on
        // it.
        View view = layoutInflater.inflate(R.layout.fragment_slang_list, viewGroup, false);
        lstList = view.findViewById(R.id.lstList);
        loadListItem();
        return view;
    }

    private void loadListItem() {
        // Any exception while building or setting the adapter is swallowed, and the list keeps its
        // previous adapter.
        try {
            ProverbAdapter adapter;
            // With no search the adapter is built on listData itself, so it shows the same objects
            // that refresh updates; otherwise it gets a new filtered list.
            if (sSearch.equalsIgnoreCase(""))
                adapter = new ProverbAdapter(context, R.layout.fragment_slang_rowitem, listData);
            else
                adapter = new ProverbAdapter(context, R.layout.fragment_slang_rowitem, filterData(sSearch));
            lstList.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * Case-insensitive substring match on the proverb text: "BIRD" keeps "The early bird catches
     * the worm" because both sides are lowercased. Blank or whitespace-only text returns listData
     * itself, not a copy.
     */
    private ArrayList<proverb> filterData(String s) {
        ArrayList<proverb> list = new ArrayList<proverb>();
        if (s.trim().equals(""))
            return listData;
        for (proverb item : listData)
            if (item.Proverb.toLowerCase().contains(s.toLowerCase()))
                list.add(item);
        return list;
    }

    @Override
    public void Search(String s) {
        try {
            // Skips the rebuild when the text equals the last one ignoring case, so "Rain" after
            // "rain" does nothing.
            if (sSearch.equalsIgnoreCase(s)) return;
            sSearch = s;
            loadListItem();
        } catch (Exception e) {
        }
    }

    @Override
    public void refresh(Object o) {
        // Copies Favorite from the given proverb onto the first entry with the same PVID and
        // stops; an unknown ID changes nothing. A non-proverb argument throws ClassCastException,
        // which is swallowed.
        try {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).PVID == ((proverb) o).PVID) {
                    listData.get(i).Favorite = ((proverb) o).Favorite;
                    return;
                }
            }
            return;
        } catch (Exception ex) {
        }
    }

    private boolean exists(proverb t) {
        for (proverb o : listData)
            if (o.PVID == t.PVID) return true;
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            ProverbAdapter adapter = (ProverbAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            // Redraws on return to the screen, for the same reason as setUserVisibleHint.
            ProverbAdapter adapter = (ProverbAdapter) lstList.getAdapter();
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        super.onResume();
    }

    /**
     * items is the same list handed to the ArrayAdapter superclass, so getView and the superclass
     * read the same entries.
     */
    private class ProverbAdapter extends ArrayAdapter<proverb> {
        private int ViewResourceId;
        private ArrayList<proverb> items;

        public ProverbAdapter(Context context, int textViewResourceId, ArrayList<proverb> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.ViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Only new rows are inflated; a recycled row from the ListView is reused and fully
            // rebound below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(ViewResourceId, null);
            }

            final proverb item = items.get(position);
            if (item != null) {
                TextView toptext = (TextView) v.findViewById(R.id.toptext);
                toptext.setText(Html.fromHtml("<b><font color='#0b1f30'>" + item.Proverb + "</font></b>"));
                TextView bottomtext = (TextView) v.findViewById(R.id.bottomtext);
                bottomtext.setText(Html.fromHtml("<font color='#1d5271'>Meanings: </font>" + item.Meanings));
                ImageView iconf = (ImageView) v.findViewById(R.id.icon_d);
                // The row layout holds both icons; this list hides the delete icon and uses the
                // favorite icon.
                iconf.setVisibility(View.GONE);
                iconf = (ImageView) v.findViewById(R.id.icon_f);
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
                        // v is the clicked icon; findViewById on a view also checks the view
                        // itself, so this finds the same icon.
                        ImageView iconf = (ImageView) v.findViewById(R.id.icon_f);
                        if (item.Favorite == 1) {
                            item.Favorite = 0;
                            iconf.setImageResource(R.drawable.app_favorite_mi);
                            mess = "remove from ";
                        } else {
                            item.Favorite = 1;
                            iconf.setImageResource(R.drawable.app_favorite_plus);
                            mess = "add to ";
                        }
                        // The new value is saved before the pages are told, so the stored flag
                        // matches what each page receives.
                        appInfo.db.updateProverb_Favorite(context, item);
                        // let every page of the pager pick up the new favorite state
                        try {
                            // Every page, this one included, gets refresh with the changed item; a
                            // failed cast or lookup is swallowed so the toast still shows.
                            ViewPagerAdapter adapter = (ViewPagerAdapter) ((Activity_Proverb) getActivity()).viewPager.getAdapter();
                            for (int i = 0; i < adapter.getCount(); i++) {
                                fragment_interface f = (fragment_interface) adapter.getItem(i);
                                f.refresh(item);
                            }
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "The verb had " + mess + "favorite list.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return v;
        }

    }
}
