/*
 * Shows the favorite idioms, narrowed by a case-insensitive substring search, and lets the user
 * open an idiom's detail screen or drop it from favorites. The list given to the constructor is
 * kept by reference. refresh adds entries to it or removes them when another page reports a
 * Favorite change. Removing a row here clears Favorite and saves the idiom through appInfo.db. It
 * then passes the idiom to every fragment_interface page of the Activity_Idioms and
 * Activity_Category view pagers, so their copies stay in step. onResume and setUserVisibleHint
 * only ask the current adapter to redraw.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Category;
import com.app.englishidioms.Activity_Idiom_Detail;
import com.app.englishidioms.Activity_Idioms;
import com.app.englishidioms.MainActivity;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_idioms_favorite extends Fragment implements fragment_interface  {
    private Context context;
    private ListView lstList;
    /**
     * Held by reference, not copied. With no search active, the adapter uses this same list as its
     * backing list, so a removal through the adapter also removes the entry from here.
     */
    private ArrayList<idiom> listData;
    /**
     * An empty string means no filter, so all of listData is shown.
     */
    private String sSearch = "";

    /**
     * Leaves context and listData null, so the list only fills when the fragment is built through
     * the two-argument constructor.
     */
    public fragment_idioms_favorite() {
    }

    public fragment_idioms_favorite(Context context, ArrayList<idiom> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_idioms_favorite, container, false);

        lstList = (ListView) rootView.findViewById(R.id.lstList);
        // A row click records the action with advService. It then passes an intent carrying the
        // row's Idiom_ID under the "Idiom" extra to MainActivity.showInterstitialAds instead of
        // starting the activity here.
        lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                advService.saveAdvAction(context);

                idiom idiom = (idiom) adapter.getItemAtPosition(position);

                Intent i = new Intent(context, Activity_Idiom_Detail.class);
                i.putExtra("Idiom", idiom.Idiom_ID);
                MainActivity.showInterstitialAds(context, i);
            }
        });

        // Runs after lstList is assigned, because loadListItem sets its adapter on it.
        loadListItem();
        return rootView;
    }

    /**
     * Sets a new adapter on each call. With an empty search the adapter wraps listData itself;
     * otherwise it wraps a new filtered list. An exception keeps whatever adapter was set before.
     */
    private void loadListItem(){
        try{
            IdiomsAdapter adapter ;
            if (sSearch.equalsIgnoreCase(""))
                adapter  = new IdiomsAdapter(this.context, R.layout.fragment_idioms_rowitem, listData);
            else
                adapter  = new IdiomsAdapter(this.context, R.layout.fragment_idioms_rowitem, filterData(sSearch));

            lstList.setAdapter(adapter);
        }catch(Exception ex){}
    }

    /**
     * Matches on Idiom text regardless of case. For example, "HAND" keeps "second-hand" and "hand
     * in glove". A blank or whitespace-only search returns listData itself rather than a copy.
     */
    private ArrayList<idiom> filterData(String _search){
        if (_search.trim().isEmpty())
            return listData;

        ArrayList<idiom> listTmp= new ArrayList<idiom>();
        for(idiom c : listData){
            if (c.Idiom.toLowerCase().contains(_search.toLowerCase()) ){
                listTmp.add(c);
            }
        }

        return listTmp;
    }

    /**
     * Skips the reload when the text equals the current search ignoring case, so typing "Hand"
     * after "hand" keeps the current adapter.
     */
    public void Search(String search) {
        try {
            if (sSearch.equalsIgnoreCase(search))
                return;
            sSearch = search;
            loadListItem();
        } catch (Exception ex) {
        }
    }

    /**
     * Favorite 1 appends the idiom unless an entry with the same Idiom_ID is already present. Any
     * other value removes the first entry with that Idiom_ID. Only the list changes; the redraw
     * comes later from onResume or setUserVisibleHint.
     */
    public void refresh(Object object){
        try{
            if ( ((idiom)(object)).Favorite == 1){
                if (!exists( (idiom)(object) ))
                    listData.add((idiom)(object));
            } else{
                // remove object at listData
                for (int i=0 ; i <  listData.size() ; i++)
                    if (listData.get(i).Idiom_ID == ((idiom)(object)).Idiom_ID){
                        // Returning right after the removal stops the loop from reading indexes
                        // that have shifted, so only the first match is removed.
                        listData.remove(i);
                        return;
                    }
            }
        }catch(Exception ex){}
    }

    /**
     * Compares Idiom_ID rather than object identity, so a separate copy of an idiom that is
     * already listed is not added a second time.
     */
    private boolean exists(idiom o){
        for (idiom _o : listData) {
            if (_o.Idiom_ID== o.Idiom_ID) {
                return true;
            }
        }
        return false;
    }

    private class IdiomsAdapter extends ArrayAdapter<idiom> {
        private ArrayList<idiom> items;
        private int ViewResourceId ;

        public IdiomsAdapter(Context context, int textViewResourceId, ArrayList<idiom> listData) {
            super(context, textViewResourceId, listData);
            items = listData;
            ViewResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                v = vi.inflate(ViewResourceId, null);
            }
            // Declared final so the delete listener below captures this row's idiom.
            final idiom o = items.get(position);
            if (o != null) {
                ((TextView) v.findViewById(R.id.toptext)).setText(Html.fromHtml(o.Idiom));
                ((TextView) v.findViewById(R.id.bottomtext)).setText(Html.fromHtml(o.Define));

                (v.findViewById(R.id.mark)).setVisibility(View.GONE);

                ImageView _btnFav = (ImageView) v.findViewById( R.id.icon);
                _btnFav.setImageResource(R.drawable.app_delete_f);
                // The steps run in a fixed order: clear Favorite, take the row out of the adapter
                // and redraw, save the idiom, then notify the pager pages with the updated object.
                _btnFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Takes whichever adapter is on the list right now, because loadListItem
                        // replaces the adapter on every search.
                        IdiomsAdapter adap= (IdiomsAdapter)(lstList.getAdapter());


                        o.Favorite= 0;
                        // With no search active, this also removes the idiom from listData, which
                        // the adapter wraps. With a search active, only the filtered list loses
                        // it.
                        adap.remove(o);
                        adap.notifyDataSetChanged();

                        appInfo.db.updateIdiom(context, o);

                        // Every page of the Activity_Idioms pager gets refresh(o). If the pager or
                        // its adapter is missing, the exception is caught here, so the
                        // Activity_Category block below still runs.
                        try{
                            ViewPagerAdapter viewPagerAdapterMain= (ViewPagerAdapter) Activity_Idioms.viewPager.getAdapter() ;
                            for (int i=0 ; i< viewPagerAdapterMain.getCount() ; i++){
                                ((fragment_interface) viewPagerAdapterMain.getItem(i)).refresh(o);
                            }
                        }catch (Exception ex){}

                        try{
                            // Repeats the same refresh pass over the pages of the
                            // Activity_Category pager.
                            ViewPagerAdapter viewPagerAdapterCategory= (ViewPagerAdapter) Activity_Category.viewPager.getAdapter() ;
                            for (int i=0 ; i< viewPagerAdapterCategory.getCount() ; i++){
                                ((fragment_interface) viewPagerAdapterCategory.getItem(i)).refresh(o);
                            }
                        }catch (Exception ex){}

                    }
                });

            }
            return v;
        }
    }

    /**
     * Redraws the current adapter so that entries refresh added or removed become visible. Any
     * exception, such as no adapter yet, is ignored.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            ((IdiomsAdapter)(lstList.getAdapter())).notifyDataSetChanged();
        }catch(Exception ex){}
    }

    @Override
    public void onResume() {
        try{
            ((IdiomsAdapter)lstList.getAdapter()).notifyDataSetChanged();
        }catch(Exception ex){}
        super.onResume();
    }

}
