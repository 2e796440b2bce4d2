/*
 * Loads the stored numbers from DataSource into the shared static list and shows them through
 * NumberAdapter. The add button inserts the field's text into the database. It then appends that
 * text to the same list with the returned row id and refreshes the adapter.
 */
package com.n.ibrahim.rescuesms;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the saved emergency numbers; adds one from the text field, and each row deletes its own.
 */
public class NumberActivity extends Activity {

    // The list that the adapter shows, so that NumberAdapter.deletData removes from both at once.
    static ArrayList<Number_Model> number_List;

    DataSource dataSource;
    NumberAdapter adapter;
    EditText numberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);
        dataSource = new DataSource(this);
        // The static list is replaced on each onCreate, so it always points at the newest
        // activity's rows.
        number_List = dataSource.getallnumber();
        adapter = new NumberAdapter(this, number_List);
        ((ListView) findViewById(R.id.number_list)).setAdapter(adapter);
        numberField = findViewById(R.id.number_field);
        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber();
            }
        });
    }

    void addNumber() {
        String number = numberField.getText().toString();
        // Empty input only shows a toast, and nothing reaches the database. NumbersTest checks
        // this.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "Type a number first", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null id lets the database assign one. The returned id is kept as a string so that a
        // later delete from this row can find it.
        long id = dataSource.insertdata(new Number_Model(null, number));
        number_List.add(new Number_Model(String.valueOf(id), number));
        adapter.notifyDataSetChanged();
        numberField.setText("");
    }
}
