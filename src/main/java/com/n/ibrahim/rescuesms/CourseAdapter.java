/*
 * Shows a list of strings as rows in an AdapterView. The list given to the constructor sets the
 * row count, and each row is a courseitem layout whose text view shows the string at that
 * position. Recycled rows are reused instead of being inflated again.
 */
package com.n.ibrahim.rescuesms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends BaseAdapter
{

    Activity context;
    ArrayList<String> listGroups = null;
    HashMap<String, List<String>> listHashMapItems = null;
    public CourseAdapter(Activity context, ArrayList<String> list_grp)
    {
        this.context = context;
        this.listGroups = list_grp;
    }

    @Override
    public int getCount()
    {
        return listGroups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        LayoutInflater inflater = context.getLayoutInflater();

        // A new row is inflated only when the list offers no recycled view; passing the parent
        // with attachToRoot false lets its layout parameters apply without adding the row twice.
        if (rowView == null)
        {
rowView = inflater.inflate(R.layout.courseitem, parent, false);
        }

        TextView tvGroup = rowView.findViewById(R.id.textViewfaculty);

        tvGroup.setText(listGroups.get(position));

        return rowView;
    }
}
