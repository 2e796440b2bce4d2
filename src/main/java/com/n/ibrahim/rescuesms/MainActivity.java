/*
 * Shows the menu rows read from the menu string array and acts on a tapped row by its position.
 * Row 0 opens NumberActivity, and row 1 edits the saved emergency message in a dialog. Rows 2 and
 * 3 flip an on/off flag in shared preferences and then start or stop the matching service. The
 * power key alert uses preferences "menu" with key "con", and the shake alert uses "shake" with
 * key "do". The tests show boot starting each service whose flag is set.
 */
package com.n.ibrahim.rescuesms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start menu: emergency numbers, emergency message, power key alert and shake alert.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Holds the labels in array order, so the array's order decides which action each position
     * triggers. editMessage and toggle reuse these labels for the dialog title and the toast.
     */
    ArrayList<String> menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        menu = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu)));
        ListView list = findViewById(R.id.menu_list);
        list.setAdapter(new CourseAdapter(this, menu));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position above 3 falls through and does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, NumberActivity.class));
                break;
            case 1:
                editMessage();
                break;
            case 2:
                toggle(position, "menu", "con", PowerKeyService.class);
                break;
            case 3:
                toggle(position, "shake", "do", MyServices.class);
                break;
        }
    }

    /** Shows the saved message in a dialog; Save stores it where PowerKeyPressedReceiver reads it. */
    void editMessage() {
        // Declared final so the Save listener below can capture it.
        final SharedPreferences sp = getSharedPreferences(PowerKeyPressedReceiver.MyPREFERENCES, MODE_PRIVATE);
        final EditText text = new EditText(this);
        // When nothing has been saved yet, the field starts empty.
        text.setText(sp.getString(PowerKeyPressedReceiver.MESSEGE, ""));
        new AlertDialog.Builder(this)
                .setTitle(menu.get(1))
                .setView(text)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores whatever is in the field when Save is pressed, an empty string
                        // included. apply writes in the background.
                        sp.edit().putString(PowerKeyPressedReceiver.MESSEGE, text.getText().toString()).apply();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Turns the alert's flag on or off, starts or stops its service and says which. */
    void toggle(int position, String preferences, String key, Class<?> service) {
        SharedPreferences sp = getSharedPreferences(preferences, MODE_PRIVATE);
        // A flag that was never stored counts as off, so the first tap turns the alert on.
        boolean on = !sp.getBoolean(key, false);
        // The new flag is saved before the service is started or stopped. For example, flag false
        // becomes true, then startService is called and the toast reads "Power key alert: on".
        sp.edit().putBoolean(key, on).apply();
        Intent intent = new Intent(this, service);
        if (on) {
            startService(intent);
        } else {
            stopService(intent);
        }
        Toast.makeText(this, menu.get(position) + (on ? ": on" : ": off"), Toast.LENGTH_SHORT).show();
    }
}
