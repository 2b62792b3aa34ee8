/*
 * Groups recent-idiom entries from a recent_cate_DataList by their date string and feeds them to
 * an expandable list, with one group per distinct date and one child row per entry. madeData
 * builds the header list and the date-to-entries map by walking the source list from its last
 * element to its first. When sSearch is not empty, it keeps a date whose own text matches, or only
 * the entries whose HTML-stripped title matches. Every group and child accessor reads
 * listDataHeader and listDataChild, so after sSearch or listData changes, madeData must run again
 * before the list is notified. A row's delete button removes the entry from the shown map and from
 * MainActivity.ls_recIdioms, then passes that list to appInfo.saveRecentCategory.
 */
package com.app.Data;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.englishidioms.MainActivity;
import com.app.englishidioms.R;
import com.app.englishidioms.appInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter_RecentIdioms extends BaseExpandableListAdapter {

    /**
     * Source entries; madeData reads listData.list by index from the end, so the entries appended
     * last come first.
     */
    public recent_cate_DataList listData;
    /**
     * Filter text used by madeData; the empty string turns filtering off, and all comparisons
     * ignore case.
     */
    public String sSearch = "";
    private Context context;
    private List<String> listDataHeader; // header titles
    /**
     * Each header in listDataHeader needs a key here, because getChildrenCount and getChild call
     * size() and get() on the looked-up list directly.
     */
    private HashMap<String, ArrayList<recent_cate>> listDataChild;

    public ExpandableListAdapter_RecentIdioms(Context context, recent_cate_DataList list) {
        this.context = context;
        this.listData = list;
        // listData must be assigned before this call, since madeData reads it to fill the
        // structures that getGroupCount and the view methods use.
        madeData();
    }

    public void madeData() {


        //Loop Data input
        ArrayList<String> listOriginalHeader = new ArrayList<String>();

        // Counting i from size down to 1 and reading i - 1 visits the last-appended entry first.
        // For [A(d1), B(d2), C(d1)], C adds d1, B adds d2, and A is skipped as a duplicate, giving
        // headers [d1, d2].
        for (int i = listData.list.size(); i > 0; i--) {
            recent_cate item = listData.list.get(i - 1);

            //check exist
            boolean bExist = false;
            // A linear scan with equalsIgnoreCase, so dates that differ only in case share one
            // header, and the first spelling met from the end is kept.
            for (String str_Date : listOriginalHeader) {

                if (item.getStringDate().equalsIgnoreCase(str_Date)) {
                    bExist = true;
                    break;
                }
            }

            if (!bExist) {
                listOriginalHeader.add(item.getStringDate());
            }

        }

        // Second pass: for each header, collect its entries, again newest first. In the example
        // above, d1's group is [C, A]. The map key is the header's exact spelling, while entries
        // match it ignoring case.
        HashMap<String, ArrayList<recent_cate>> listOriginalChild = new HashMap<String, ArrayList<recent_cate>>();

        //Get Data by Date in order make Map
        for (String str_Date : listOriginalHeader) {
            ArrayList<recent_cate> data_map = new ArrayList<recent_cate>();

            for (int i = listData.list.size(); i > 0; i--) {
                recent_cate item = listData.list.get(i - 1);

                if (item.getStringDate().equalsIgnoreCase(str_Date)) {
                    data_map.add(item);
                }
            }
            listOriginalChild.put(str_Date, data_map);
        }

        //Start data, if Search text is empty
        if (sSearch.equalsIgnoreCase(""))
        {
            // With no search text every date and entry is shown; the map is new, but the per-date
            // lists inside it are the ones built above.
            listDataHeader = new ArrayList<String>(listOriginalHeader);
            listDataChild = new HashMap<String, ArrayList<recent_cate>>(listOriginalChild);
        }
        else
        {
            ArrayList<String> listNewHeader = new ArrayList<String>();
            HashMap<String, ArrayList<recent_cate>> listNewChild = new HashMap<String, ArrayList<recent_cate>>();

            // If the date text itself contains the search text, the whole group is kept as is.
            // Otherwise only entries whose title contains it survive. For example, searching "cat"
            // in a group titled "Raining cats" and "Hold on" keeps only the first.
            for (String str_Date : listOriginalHeader) {
                // Check Header first
                if (!str_Date.toLowerCase().contains(sSearch.toLowerCase()))
                {
                    ArrayList<recent_cate> listNewSelectedData = new ArrayList<recent_cate>();

                    ArrayList<recent_cate> get_ListData = listOriginalChild.get(str_Date);
                    for (recent_cate item : get_ListData)
                    {
                        // Html.fromHtml removes markup, so tags inside sTitle neither create nor
                        // block a match; the text is lower-cased to match the lower-cased search.
                        String sTitle = Html.fromHtml(item.sTitle).toString().toLowerCase();

                        //check if str_search is exist inside title list in selected categories
                        if (sTitle.contains(sSearch.toLowerCase())) {
                            listNewSelectedData.add(item);
                        }
                    }

                    //Have something to added.
                    if (listNewSelectedData.size() > 0) {
                        listNewHeader.add(str_Date);
                        listNewChild.put(str_Date, listNewSelectedData);
                    }
                }
                else
                {
                    listNewHeader.add(str_Date);
                    // A matching date keeps its complete original entry list, not a filtered copy.
                    listNewChild.put(str_Date, listOriginalChild.get(str_Date));
                }
            }

            listDataHeader = new ArrayList<String>(listNewHeader);
            listDataChild = new HashMap<String, ArrayList<recent_cate>>(listNewChild);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be within listDataHeader; the header string is then used as the key
        // into listDataChild.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View layout, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (layout == null) {
            // A recycled layout is reused and inflation happens only when none is supplied.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
            layout = layoutInflater.inflate(R.layout.fragment_idioms_recents_rowgroup, null);
        }

        TextView txt_Date = (TextView) layout.findViewById(R.id.textGroupHeader);
        // The header is upper-cased before HTML parsing, so the shown date is always in capitals.
        txt_Date.setText(Html.fromHtml(headerTitle.toUpperCase()));
        return layout;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position inside its own group, so ids repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View layout, ViewGroup parent) {
        final recent_cate child = (recent_cate) getChild(groupPosition, childPosition);

        if (layout == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
            layout = layoutInflater.inflate(R.layout.fragment_idioms_recents_rowitem, null);
        }

        View view_del = layout.findViewById(R.id.img_cmd);
        // A fresh listener is set on every bind, capturing this row's positions, so a recycled
        // view deletes the entry it currently shows.
        view_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getGroup returns the date string used as the map key; the entry is removed by
                // index from that shown list before notifyDataSetChanged redraws.
                ArrayList<recent_cate> get_ListData = listDataChild.get(getGroup(groupPosition));
                get_ListData.remove(childPosition);
                notifyDataSetChanged();

                // The same entry object is removed from the shared MainActivity.ls_recIdioms, and
                // that list is handed to appInfo.saveRecentCategory under the MS_IDIOMS preference
                // name.
                MainActivity.ls_recIdioms.removeItem(child);
                appInfo.saveRecentCategory(context, appInfo.prefNames.MS_IDIOMS, MainActivity.ls_recIdioms.list);
            }
        });

        View view_Separator = layout.findViewById(R.id.v_separator);
        // The separator is hidden on the first row of each group, so it only appears between rows.
        if (childPosition == 0) {
            view_Separator.setVisibility(View.GONE);
        } else
            view_Separator.setVisibility(View.VISIBLE);

        TextView txt_Title = (TextView) layout.findViewById(R.id.text_title);
        txt_Title.setText(Html.fromHtml(child.sTitle));

        TextView txt_Time = (TextView) layout.findViewById(R.id.text_time);
        // The row shows the time part, while its group header already shows the date.
        txt_Time.setText(child.getStringTime());

        TextView txt_Detail = (TextView) layout.findViewById(R.id.text_detail);
        txt_Detail.setText(Html.fromHtml(child.sDetail));

        return layout;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
