/*
 * Wraps the number table with insert, update, list and delete operations. Each operation opens a
 * writable database through the helper and closes the helper before returning, so callers never
 * open or close it themselves and no connection is kept between calls. Rows come back as
 * Number_Model objects built from id and number strings.
 */
package com.n.ibrahim.rescuesms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class DataSource {

    DataBaseHelper helper;
    SQLiteDatabase database;
    Number_Model number_model;
    String num;

    public DataSource(Context context){
        helper = new DataBaseHelper(context);
    }

    public void open(){
    database = helper.getWritableDatabase();
    }

    public void close(){
        helper.close();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long  insertdata(Number_Model number_model){
        this.open();
        ContentValues cv = new ContentValues();
        cv.put(DataBaseHelper.COL_NUMBER,number_model.getNumber());
        long  insertion =  database.insert(DataBaseHelper.TABLE_NAME,null,cv);
        database.close();
        this.close();
        return insertion;
    }

    public boolean updateData(String id, Number_Model number_model) {
        this.open();
        boolean updated ;
        ContentValues cv = new ContentValues();
        cv.put(DataBaseHelper.COL_NUMBER,number_model.getNumber());
        // The id is bound as a selection argument, and result counts the changed rows, so an
        // unknown id makes this return false.
        long result = database.update(DataBaseHelper.TABLE_NAME, cv, DataBaseHelper.COL_ID + " = ?", new String[]{id});
        this.close();
        if(result > 0)
            updated = true;
        else
            updated = false;

        return updated ;
    }

    public ArrayList<Number_Model> getallnumber(){
        ArrayList<Number_Model> no = new ArrayList<>();
        this.open();
        Cursor cursor = database.query(DataBaseHelper.TABLE_NAME,null,null,null,null,null,null);
        // An empty table gives an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // Indexes are looked up by column name because the query passes null for columns,
                // which selects all of them.
                String id = cursor.getString(cursor.getColumnIndex(DataBaseHelper.COL_ID));
                String num = cursor.getString(cursor.getColumnIndex(DataBaseHelper.COL_NUMBER));

                number_model = new Number_Model(id, num);
                cursor.moveToNext();
                no.add(number_model);
            }
        }
        cursor.close();
        this.close();
        return no;
    }

    public boolean  deleteData(String id){
        boolean deleted ;
        try {
        open();
        // Success only means nothing threw; deleting an id that is not in the table still returns
        // true.
        database.delete(DataBaseHelper.TABLE_NAME,"id = ?",new String[]{id});
        close();
        deleted= true;
    }catch (Exception e){
        deleted= false;
        Log.e("Errp","data insertiton problem");
      }
      return deleted ;
    }
    public boolean deleteselecetedNumbers(ArrayList<String> ids) {
        boolean deleted = true;
        try {
            open();
            // one bound placeholder per id
            String placeholders =TextUtils.join(", ", Collections.nCopies(ids.size(), "?"));

           // For three ids the statement becomes DELETE FROM NUMBERTABLE WHERE id IN (?, ?, ?),
           // with each id bound in list order.
           database.execSQL(String.format("DELETE FROM " + DataBaseHelper.TABLE_NAME + " WHERE id IN (%s);", placeholders), ids.toArray());

        } catch (Exception e) {
            deleted = false;
            Log.e("Error", e.getMessage());
        }
        // This runs outside the try, so the helper is closed whether or not the delete threw.
        close();

        return deleted;
    }


}
