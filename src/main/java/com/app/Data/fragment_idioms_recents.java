/*
 * Shows MainActivity.ls_recIdioms in an expandable list with every group expanded. A child click
 * sends that child's keyID to the detail screen through MainActivity.showInterstitialAds. The
 * adapter is created once in onCreateView. Later, onResume and setUserVisibleHint point it at the
 * current MainActivity.ls_recIdioms, call madeData, redraw and expand every group again. Search
 * passes its text to the adapter's sSearch before calling madeData, and refresh does nothing.
 */
package com.app.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Idiom_Detail;
import com.app.englishidioms.MainActivity;
import com.app.englishidioms.R;

public class fragment_idioms_recents extends Fragment implements fragment_interface {
    private ExpandableListAdapter_RecentIdioms listAdapter;
    private ExpandableListView expListView;
    private String sSearch = "";

    private Context context;

    public fragment_idioms_recents() {
    }

    public fragment_idioms_recents(Context context ) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_idioms_recents, container, false);

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Records the action with advService, then reads the clicked child from the list's
                // own adapter as a recent_cate.
                advService.saveAdvAction(context);
                ExpandableListAdapter_RecentIdioms adap=(ExpandableListAdapter_RecentIdioms)parent.getExpandableListAdapter() ;
                recent_cate selected = (recent_cate) adap.getChild(groupPosition, childPosition);

                Intent i = new Intent(context, Activity_Idiom_Detail.class);
                i.putExtra("Idiom", selected.keyID);
                MainActivity.showInterstitialAds(context, i);

                // Returning false means the click is not reported as handled.
                return false;
            }

        });

        loadListItem();
        return rootView;
    }


    /**
     * Every group is expanded after setAdapter, so the list opens fully expanded.
     */
    private void loadListItem(){
        try{
            listAdapter=new ExpandableListAdapter_RecentIdioms(context, MainActivity.ls_recIdioms);
            expListView.setAdapter(listAdapter);
            for(int i=0; i < listAdapter.getGroupCount(); i++)
                expListView.expandGroup(i);
        }catch (Exception ex){}
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        try{
            // Reads ls_recIdioms again so that a list object replaced since creation is picked up.
            // madeData runs after listData is set and before the redraw.
            listAdapter.listData= MainActivity.ls_recIdioms;
            listAdapter.madeData();
            listAdapter.notifyDataSetChanged();
            for(int i=0; i < listAdapter.getGroupCount(); i++)
                expListView.expandGroup(i);
        }catch (Exception ex){}
    }

    @Override
    public void onResume() {
        try{
            listAdapter.listData= MainActivity.ls_recIdioms;
            listAdapter.madeData();
            listAdapter.notifyDataSetChanged();
            for(int i=0; i < listAdapter.getGroupCount(); i++)
                expListView.expandGroup(i);
        }catch(Exception ex){}
        super.onResume();
    }

    /**
     * Sets sSearch on the adapter before calling madeData. Unlike onResume, it does not expand the
     * groups again.
     */
    public void Search(String search) {
        try {
            if (sSearch.equalsIgnoreCase(search))
                return;
            sSearch = search;
            listAdapter.sSearch=search;
            listAdapter.madeData();
            listAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    /**
     * Left empty; this list is read again from MainActivity.ls_recIdioms on resume and on
     * visibility changes instead.
     */
    public void refresh(Object object){

    }

}
