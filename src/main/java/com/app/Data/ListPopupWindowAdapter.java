package com.app.Data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of a popup menu, each with its icon and text; the chosen one, selectMenu, is checked. It
 * starts at the first item.
 */
public class ListPopupWindowAdapter extends ArrayAdapter<MenuItem> {
    public MenuItem selectMenu;

    public ListPopupWindowAdapter(Context context, List<MenuItem> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
        selectMenu = items.get(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);
        MenuItem item = getItem(position);
        v.setText(item.text);
        v.setCompoundDrawablesWithIntrinsicBounds(item.iconResourceID, 0, 0, 0);
        v.setChecked(item == selectMenu);
        return v;
    }
}
