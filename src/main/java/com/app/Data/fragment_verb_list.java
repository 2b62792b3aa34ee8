/*
 * Shows a list of verbs, each row with the verb in bold, its HTML content and a favorite icon that
 * can be tapped. The host passes in the context and the verb list through the two-argument
 * constructor, and onCreateView inflates the layout and calls loadListItem. loadListItem builds a
 * VerbAdapter over either the full list or a filtered copy, depending on the text last given to
 * Search. A favorite tap saves the change through appInfo.db and then calls refresh on every page
 * of the host Activity_Verb's pager. refresh updates only the data, and onResume and
 * setUserVisibleHint redraw the list.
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

import com.app.englishidioms.Activity_Verb;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_verb_list extends Fragment implements fragment_interface  {
    private ListView 					lstList;
    private ArrayList<verb> 			listData;
    /**
     * Starts empty so that the first load shows the whole list.
     */
    private String 						sSearch ="";
    private Context   					   context;

    /**
     * Leaves context and listData null; every other method relies on the two-argument constructor
     * having set them.
     */
    public fragment_verb_list() {
    }

    public fragment_verb_list(Context ctx, ArrayList<verb> listData) {
        this.context 	= ctx;
        this.listData 	= listData;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slang_list, container, false);
        lstList = (ListView) rootView.findViewById(R.id.lstList);

        loadListItem();

        return rootView;
    }
    private void loadListItem(){
        try {
            VerbAdapter adapter = null;
            // An empty search binds listData itself. Any other text goes through filterData, which
            // also returns listData when the text is only spaces, e.g. "  ".
            if (sSearch.equalsIgnoreCase(""))
                adapter =new VerbAdapter(context,R.layout.fragment_verb_list_rowitem,listData);
            else
                adapter =new VerbAdapter(context,R.layout.fragment_verb_list_rowitem,filterData(sSearch));
            // Each call swaps in a new adapter. If Search runs before onCreateView, lstList is
            // null and the failure is swallowed, but sSearch is already stored, so onCreateView
            // later applies that filter.
            lstList.setAdapter(adapter);
        }catch (Exception ex)
        {}
    }
    /**
     * Case-insensitive substring match on Verb: "Go" matches "go on" and "forgo". Only the
     * emptiness test trims, so "go " requires a space after "go".
     */
    private ArrayList<verb> filterData(String key){
        ArrayList<verb> list = null;
        if (key.trim().isEmpty())
            return listData;
        else
        {
            list = new ArrayList<verb>();
            // The filtered list holds the same verb objects as listData, so a favorite toggled in
            // a filtered view also changes the full list.
            for(verb item:listData)
                if (item.Verb.toLowerCase().contains(key.toLowerCase()))
                    list.add(item);
        }
        return list;
    }
    public void Search(String text){
        try {
            // Text that differs only in case skips the reload; the filter ignores case anyway, so
            // the rows would be the same.
            if (sSearch.equalsIgnoreCase(text))
                return;
            else
                sSearch = text;
            loadListItem();
        } catch (Exception ex) {
        }
    }
    /**
     * Matches by VerbID, copies only Favorite and stops at the first match. A non-verb argument
     * throws ClassCastException, which is swallowed. Nothing is redrawn here; onResume and
     * setUserVisibleHint do that.
     */
    public void refresh(Object item){
        try {
            for (int i=0; i< listData.size(); i++)
                if (listData.get(i).VerbID== ((verb) item).VerbID) {
                    listData.get(i).Favorite = ((verb) item).Favorite;
                    break;
                }
        } catch (Exception ex) {}

    }

    /**
     * Linear scan that returns true at the first entry with the same VerbID.
     */
    private boolean exists(verb Item) {
        for (verb i : 	listData)
            if (i.VerbID  == Item.VerbID)
                return true;
        return false;
    }

    /**
     * Redraws whenever the page's visibility hint changes, so Favorite values copied in by refresh
     * show up. Failures when the list or adapter is not yet set are swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        try {
            ((VerbAdapter)lstList.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {}
    }
    @Override
    public void onResume() {
        // Same redraw as setUserVisibleHint, done before super.onResume.
        try {
            ((VerbAdapter)lstList.getAdapter()).notifyDataSetChanged();
        } catch (Exception e) {}
        super.onResume();
    }
    /**
     * Keeps its own reference to the bound list so that getView can index rows directly.
     */
    private class VerbAdapter extends ArrayAdapter<verb> {
        private ArrayList<verb> items;
        private int ViewResourceId;

        public VerbAdapter(Context context, int textViewResourceId,
                           ArrayList<verb> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.ViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row when one is given and inflates only when none is.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(ViewResourceId, null);
            }
            // Final so the click listener captures the verb bound to this row. Rows are recycled,
            // so the listener is replaced on each bind.
            final verb item = items.get(pos);
            if (item != null) {
                TextView toptext = (TextView) v.findViewById(R.id.toptext);
                toptext.setText(Html.fromHtml("<b>" +item.Verb+ "</b>"));

                TextView bottomtext = (TextView) v.findViewById(R.id.bottomtext);
                bottomtext.setText(Html.fromHtml(item.Content));

                ImageView icon_d = (ImageView) v.findViewById(R.id.icon_d);
                // The icon_d image is always hidden in this list.
                icon_d.setVisibility(View.GONE);

                ImageView  icon_f = (ImageView) v.findViewById(R.id.icon_f);
                // Only the value 1 shows the favorite icon; any other value shows the off icon.
                if (item.Favorite == 1)
                    icon_f.setImageResource(R.drawable.app_favorite_plus);
                else
                    icon_f.setImageResource(R.drawable.app_favorite_mi);

                icon_f.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clicked view is the icon itself, and View.findViewById returns the
                        // view itself when its own id matches.
                        ImageView  favo = (ImageView) view.findViewById(R.id.icon_f);
                        String mess="";
                        if (item.Favorite == 1)
                        {
                            item.Favorite = 0;
                            favo.setImageResource(R.drawable.app_favorite_mi);
                            mess = "remove from ";
                        }
                        else
                        {
                            item.Favorite = 1;
                            favo.setImageResource(R.drawable.app_favorite_plus);
                            mess = "add to ";
                        }
                        // The database is written before the pages are synced, so the stored value
                        // is updated even if the sync below fails.
                        appInfo.db.updateVerb_Favorite(context,item);
                        try {
                            // Assumes the host is Activity_Verb and that every page implements
                            // fragment_interface. Any failure stops the sync silently, but the
                            // toast still shows.
                            ViewPagerAdapter adapter = (ViewPagerAdapter)((Activity_Verb) getActivity()).viewPager.getAdapter();
                            for (int i = 0; i < adapter.getCount(); i++)
                                ((fragment_interface) adapter.getItem(i)).refresh(item);
                        } catch (Exception e) {}
                        // Builds, for example, "The verb had add to favorite list."
                        Toast.makeText(getActivity().getApplicationContext(),"The verb had "+mess+"favorite list.",  Toast.LENGTH_LONG).show();
                    }
                });
            }
            return v;
        }
    }
}
