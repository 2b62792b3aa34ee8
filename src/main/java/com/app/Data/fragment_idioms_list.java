/*
 * Shows the full idiom list, narrowed first by a popup choice of marked, unmarked or all idioms,
 * then by a case-insensitive search on the idiom text. madeDataMark builds listDataMark from
 * listData using the popup's selected item. loadListItem then sets a new adapter over filterData's
 * result, which is drawn from listDataMark. Each row shows a favorite icon and a mark icon from
 * the idiom's Favorite and Mark fields. Clicking a row opens the detail screen through
 * MainActivity.showInterstitialAds. refresh copies Favorite and Mark onto the matching entry in
 * listData without rebuilding either filtered list.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.englishidioms.Activity_Idiom_Detail;
import com.app.englishidioms.MainActivity;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;
import java.util.List;

public class fragment_idioms_list extends Fragment implements fragment_interface {
    private Context context;
    private ListView lstList;
    private ArrayList<idiom> listData;
    /**
     * The result of the mark filter: listData itself under ALL, otherwise a new list. filterData
     * searches within it.
     */
    private ArrayList<idiom> listDataMark;

    private String sSearch = "";

    /**
     * Besides feeding the popup, this adapter stores the current mark choice in selectMenu.
     */
    private ListPopupWindowAdapter adapter_popupWindow;
    private ListPopupWindow popupWindow;

    public fragment_idioms_list() {
    }

    /**
     * Keeps the caller's list by reference, so refresh edits the same idiom objects the caller
     * holds.
     */
    public fragment_idioms_list(Context context, ArrayList<idiom> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_idioms_list, container, false);

        // This must run before madeDataMark, which reads the selected menu item of
        // adapter_popupWindow.
        setupListPopupWindow();

        // The more button opens the mark-filter popup anchored to itself.
        ImageButton _btnMore = (ImageButton) rootView.findViewById( R.id.imgb_more);
        _btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPopupWindow(view);
            }
        });

        lstList = (ListView) rootView.findViewById(R.id.lstList);
        lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                advService.saveAdvAction(context);

                idiom idiom = (idiom) adapter.getItemAtPosition(position);

                Intent i = new Intent(context, Activity_Idiom_Detail.class);
                i.putExtra("Idiom", idiom.Idiom_ID);
                MainActivity.showInterstitialAds(context, i);
            }
        });

        // The order matters: filterData reads listDataMark, which stays null until madeDataMark
        // has run.
        madeDataMark();
        loadListItem();

        return rootView;
    }

    /**
     * Builds three menu items with ids 0 to 2. Each one carries an appInfo.markStatus value, which
     * madeDataMark compares against.
     */
    private void setupListPopupWindow() {
        popupWindow = new ListPopupWindow(context);

        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem mi;
        mi = new MenuItem(0, "Mark and unMark", "", 0, appInfo.markStatus.ALL);
        menuItems.add(mi);

        mi = new MenuItem(1, "Mark Read", "", R.drawable.app_mark, appInfo.markStatus.MARK);
        menuItems.add(mi);

        mi = new MenuItem(2, "unMark Read", "", R.drawable.app_mark_un, appInfo.markStatus.UNMARK);
        menuItems.add(mi);

        adapter_popupWindow = new ListPopupWindowAdapter(context, menuItems);
        popupWindow.setAdapter(adapter_popupWindow);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen item as the current choice and redraws the menu. It then
                // reruns both filter stages with the current search text and closes the popup.
                adapter_popupWindow.selectMenu = adapter_popupWindow.getItem(position);
                adapter_popupWindow.notifyDataSetChanged();

                madeDataMark();
                loadListItem();
                popupWindow.dismiss();
            }
        });
    }

    private void showListPopupWindow(View view) {
        popupWindow.setAnchorView(view);
        // ListPopupWindow.setWidth takes pixels, so the popup is 500 pixels wide on every screen
        // density.
        popupWindow.setWidth(500);
        popupWindow.show();
    }

    /**
     * Always goes through filterData, which returns listDataMark itself when the search is blank.
     * An exception keeps the adapter that was set before.
     */
    private void loadListItem(){
        try{
            IdiomsAdapter adapter = new IdiomsAdapter(this.context, R.layout.fragment_idioms_rowitem, filterData(sSearch));
            lstList.setAdapter(adapter);
        }catch (Exception ex){}
    }

    /**
     * ALL shares listData directly. MARK keeps idioms with Mark == 1, and UNMARK keeps those with
     * Mark == 0. For example, Marks 1, 0, 1 give 2 entries under MARK and 1 under UNMARK. Any
     * other Mark value only appears under ALL.
     */
    private void madeDataMark(){
        listDataMark= new ArrayList<idiom>();

        if (adapter_popupWindow.selectMenu.value== appInfo.markStatus.ALL)
            listDataMark= listData;
        else{
            for(idiom c : listData){
                if ( (adapter_popupWindow.selectMenu.value== appInfo.markStatus.MARK && c.Mark== 1 ) ||
                (adapter_popupWindow.selectMenu.value== appInfo.markStatus.UNMARK && c.Mark== 0 )) {
                    listDataMark.add(c);
                }
            }
        }
    }

    /**
     * Matches the idiom text regardless of case. For example, "Cake" keeps "piece of cake". It
     * searches within listDataMark, so the mark filter still applies.
     */
    private ArrayList<idiom> filterData(String szSearch){
        if (szSearch.trim().isEmpty())
            return listDataMark;

        ArrayList<idiom> listTmp= new ArrayList<idiom>();
        for(idiom c : listDataMark){
            if (c.Idiom.toLowerCase().contains(szSearch.toLowerCase()) ){
                listTmp.add(c);
            }
        }

        return listTmp;
    }

    /**
     * Reruns only the search stage, so the current mark choice stays as it is. Text equal to the
     * current search ignoring case is skipped.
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
     * Updates the first entry with the same Idiom_ID in place and leaves list membership
     * unchanged. The filtered lists hold the same objects, so the new icons appear on the next
     * redraw. An idiom whose Mark changed stays in a MARK or UNMARK view until madeDataMark runs
     * again.
     */
    public void refresh(Object object){
        try{
            for (int i=0 ; i <  listData.size() ; i++)
                if (listData.get(i).Idiom_ID == ((idiom)(object)).Idiom_ID) {
                    listData.get(i).Favorite = ((idiom) (object)).Favorite;
                    listData.get(i).Mark = ((idiom) (object)).Mark;
                    return;
                }

        }catch(Exception ex){}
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
            // Icons follow the idiom's fields: Favorite 1 picks the filled favorite image, and
            // Mark 1 shows the mark icon; any other value gives the plain image or hides the mark.
            idiom o = items.get(position);
            if (o != null) {
                ((TextView) v.findViewById(R.id.toptext)).setText(Html.fromHtml(o.Idiom));
                ((TextView) v.findViewById(R.id.bottomtext)).setText(Html.fromHtml(o.Define));

                //fav
                ImageView _btnFav = (ImageView) v.findViewById( R.id.icon);
                if (o.Favorite==1)
                    _btnFav.setImageResource(R.drawable.showdetail_f);
                else
                    _btnFav.setImageResource(R.drawable.showdetail);

                //mark
                ImageView _btnMark = (ImageView) v.findViewById( R.id.mark);
                if (o.Mark==1)
                    _btnMark.setVisibility(View.VISIBLE);
                else
                    _btnMark.setVisibility(View.GONE);
            }
            return v;
        }
    }

    /**
     * Redraws the current adapter so that Favorite and Mark values copied in by refresh become
     * visible.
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
