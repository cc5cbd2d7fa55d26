/*
 * Shows a list of strings in the given row layout, shortening any string longer than seven
 * characters to its first six characters followed by "..".
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;

import java.util.ArrayList;
import java.util.List;

public class CreateAdapter extends ArrayAdapter {

    private int resourceId;
    private Activity activity;
    private List<String> objects = new ArrayList<String>();

    public CreateAdapter(Activity context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.activity = context;
        this.objects=objects;
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates a fresh row on every call, without reusing convertView; the layout must contain
        // R.id.item_text.
        View view = inflater.inflate(resourceId, null);
        TextView otit = (TextView) view.findViewById(R.id.item_text);
        // "abcdefgh" (8 chars) becomes "abcdef..", while a 7-character string is shown whole.
        otit.setText(objects.get(position).length()>7?objects.get(position).substring(0,6)+"..":objects.get(position));
        return view;

    }
}
