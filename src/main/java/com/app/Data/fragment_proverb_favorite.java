/*
 * Shows the favorite proverbs, narrowed by a case-insensitive search on the proverb text, and
 * reuses the slang list and row layouts. The constructor's list is kept by reference, and with no
 * search active the adapter wraps it directly. refresh adds or removes entries in it, matched on
 * PVID, when a Favorite change is reported. The delete icon clears Favorite, removes the row and
 * saves through appInfo.db.updateProverb_Favorite. It then calls refresh on each
 * fragment_interface page of the hosting Activity_Proverb pager. Rows have no item click handler.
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

import com.app.englishidioms.Activity_Proverb;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;

public class fragment_proverb_favorite extends Fragment implements fragment_interface {
    private Context context;
    private ListView lstList;
    private ArrayList<proverb> listData;
    private String sSearch = "";

    public fragment_proverb_favorite() {
    }

    public fragment_proverb_favorite(Context context, ArrayList<proverb> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the slang list layout and sets no item click listener, so rows only react
        // through their delete icon.
        View rootView = inflater.inflate(R.layout.fragment_slang_list, container, false);
        lstList = (ListView) rootView.findViewById(R.id.lstList);
        loadListItem();
        return rootView;
    }

    /**
     * Sets a new adapter each time. With an empty search it wraps listData itself; otherwise it
     * wraps a filtered copy.
     */
    private void loadListItem(){
        try{
            ProverbAdapter adapter;
            if (sSearch.equalsIgnoreCase(""))
                adapter= new ProverbAdapter(this.context, R.layout.fragment_slang_rowitem, listData);
            else
                adapter= new ProverbAdapter(this.context, R.layout.fragment_slang_rowitem, filterData(sSearch));

            lstList.setAdapter(adapter);
        }catch (Exception ex){}
    }

    /**
     * Matches the Proverb text regardless of case. For example, "BIRD" keeps "The early bird
     * catches the worm". A whitespace-only search returns listData itself.
     */
    private ArrayList<proverb> filterData(String _search){
        if (_search.trim().isEmpty())
            return listData;

        ArrayList<proverb> listTmp= new ArrayList<proverb>();
        for(proverb c : listData){
            if (c.Proverb.toLowerCase().contains(_search.toLowerCase()) ){
                listTmp.add(c);
            }
        }

        return listTmp;
    }

    /**
     * Text equal to the current search ignoring case leaves the current adapter in place.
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
     * Favorite 1 appends the proverb unless its PVID is already listed. Any other value removes
     * the first entry with that PVID. Nothing is redrawn here.
     */
    public void refresh(Object object){
        try{
            if ( ((proverb)(object)).Favorite == 1){
                if (!exists( (proverb)(object) ))
                    listData.add((proverb)(object));
            } else{
                // remove object at listData
                for (int i=0 ; i <  listData.size() ; i++)
                    if (listData.get(i).PVID == ((proverb)(object)).PVID){
                        // Returning right away keeps the loop from reading indexes that have
                        // shifted after the removal.
                        listData.remove(i);
                        return;
                    }
            }
        }catch(Exception ex){}
    }

    /**
     * Compares PVID rather than object identity, so a different proverb object with a PVID already
     * listed is not added.
     */
    private boolean exists(proverb o){
        for (proverb _o : listData) {
            if (_o.PVID== o.PVID) {
                return true;
            }
        }
        return false;
    }

    private class ProverbAdapter extends ArrayAdapter<proverb> {
        private ArrayList<proverb> items;
        private int ViewResourceId ;

        public ProverbAdapter(Context context, int textViewResourceId, ArrayList<proverb> listData) {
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
            // Declared final so the delete listener captures this row's proverb.
            final proverb o = items.get(position);
            if (o != null) {

                ((TextView) v.findViewById(R.id.toptext)).setText(Html.fromHtml("<b><font color='#0b1f30'>" + o.Proverb + "</font></b>"));
                ((TextView)v.findViewById(R.id.bottomtext)).setText(Html.fromHtml("<font color='#1d5271'>Meanings: </font>" + o.Meanings));

                (v.findViewById( R.id.icon_f)).setVisibility(View.GONE);
                // The icon_f image is hidden and icon_d becomes the delete button for this row.
                ImageView _btnFav = (ImageView) v.findViewById( R.id.icon_d);
                _btnFav.setImageResource(R.drawable.app_delete_f);
                _btnFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the adapter currently on the list, because a search replaces the
                        // adapter.
                        ProverbAdapter adap= (ProverbAdapter)(lstList.getAdapter());

                        o.Favorite= 0;
                        // With no search active, this also removes the proverb from listData,
                        // which the adapter wraps.
                        adap.remove(o);
                        adap.notifyDataSetChanged();

                        appInfo.db.updateProverb_Favorite(context, o);

                        try{
                            // The host activity is cast to Activity_Proverb. Any other host
                            // throws, the exception is caught, and the other pages are skipped.
                            ViewPagerAdapter viewPagerAdapter= (ViewPagerAdapter) ((Activity_Proverb) getActivity()).viewPager.getAdapter() ;
                            for (int i=0 ; i< viewPagerAdapter.getCount() ; i++){
                                ((fragment_interface) viewPagerAdapter.getItem(i)).refresh(o);
                            }
                        }catch (Exception ex){}
                    }
                });

            }
            return v;
        }
    }

    /**
     * Redraws so that entries changed by refresh become visible. The exception is ignored when no
     * adapter is set yet.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            ((ProverbAdapter)(lstList.getAdapter())).notifyDataSetChanged();
        }catch(Exception ex){}
    }

    @Override
    public void onResume() {
        try{
            ((ProverbAdapter)(lstList.getAdapter())).notifyDataSetChanged();
        }catch(Exception ex){}
        super.onResume();
    }
}
