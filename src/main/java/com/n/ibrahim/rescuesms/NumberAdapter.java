/*
 * Lists saved phone numbers, one row each, with a delete button per row. Rows reuse recycled views
 * and keep their child views in a ViewHolder stored as the view tag. Pressing delete removes the
 * database row by its id, removes the same position from NumberActivity.number_List and refreshes
 * the list, so that static list and mDisplayedValues must hold the same entries in the same order
 * for positions to match.
 */
package com.n.ibrahim.rescuesms;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class NumberAdapter extends BaseAdapter
{
    public static class ViewHolder
    {

        public ImageButton deleteNumber ;
        public TextView number ;

    }

    Activity mContext = null;
    Number_Model number_model = null;
    int pos;
    View rowView ;
    public ViewHolder mVHolder ;
    ArrayList<Number_Model> mDisplayedValues = null;


    /**
     * This constructor sets no list; mDisplayedValues must be assigned before getCount or getView
     * runs.
     */
    public NumberAdapter(Activity context)

    {
        mContext = context;
    }


    public NumberAdapter(Activity context, ArrayList<Number_Model> objects)
    {
        mContext = context;
        mDisplayedValues = objects;
    }

    @Override
    public int getCount()
    {
        return mDisplayedValues.size();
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // number_model, pos, rowView and mVHolder are fields overwritten on every call, so they
        // only describe the row built most recently.
        number_model = mDisplayedValues.get(position);
        pos = position;
        mVHolder = null;
        rowView = convertView;

        if (rowView == null)
        {
            // Get a new instance of the row layout view

            rowView = mContext.getLayoutInflater().inflate(R.layout.layout, parent, false);

            // Hold the view objects in an object,
            // so they don't need to be re-fetched

            mVHolder = new ViewHolder();

            mVHolder.number = rowView.findViewById(R.id.tex);
            mVHolder.deleteNumber = rowView.findViewById(R.id.im_Delete);
            // Cache the view objects in the tag,
            // so they can be re-accessed later

            rowView.setTag(mVHolder);
        }
        else
        {
            mVHolder = (ViewHolder) rowView.getTag();
        }

        // Transfer the number data from the data object
        // to the view objects
        String fontPath = "fonts/fo.ttf";

        // Loading Font Face
        Typeface.createFromAsset(mContext.getAssets(), fontPath);


        mVHolder.number.setText(number_model.getNumber());
        // The listener captures the final position parameter rather than the pos field, so each
        // button deletes its own row; setting it again on a recycled view replaces the old
        // listener.
        mVHolder.deleteNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                deletData(position);
            }
        });



        return rowView;
    }

   public void deletData(int positi) {
       DataSource dataSource = new DataSource(mContext);
       // The database row is found by the model's id, not by the position, so the order of rows in
       // the table does not matter.
       dataSource.deleteData(mDisplayedValues.get(positi).getId());
       NumberActivity.number_List.remove(positi);

       notifyDataSetChanged();

     }




}
