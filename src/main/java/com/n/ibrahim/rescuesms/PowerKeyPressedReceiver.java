/*
 * Counts screen-on events and sends an emergency text when exactly three fall within a short
 * window. Each broadcast schedules a check seven seconds later. If the "con" flag in "menu"
 * preferences is true, that check sends the alert when count is 3, and it resets count either way.
 * The alert reads the device location, looks up an address with Geocoder and texts the saved
 * message, coordinates and address to each stored number.
 */
package com.n.ibrahim.rescuesms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PowerKeyPressedReceiver extends BroadcastReceiver {
    Geocoder gc ;


    Geocode_Location geo1 ;
   /**
    * count lives on the receiver instance, so events are tallied across broadcasts only while the
    * same instance receives them.
    */
   int count  ;
    public static final String MyPREFERENCES = "MyPrefs" ;

    public static final String MESSEGE = "messege";
    SmsManager smsManager;
    String  i;
    String  s1;

    float accel;
    float currentaccel;
    float lastaccel;

    double lati;
    double longi;

    Handler handler = new Handler();

    /**
     * These stay "Not Available" until an address is found, and values from an earlier alert carry
     * over because they are fields.
     */
    String country = "Not Available";
    String strAdd = "Not Available";

    String messege = "no messege set";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            count++;
        }
        // Example: screen-on events at 0, 2 and 4 seconds make count 3. The check at 7 seconds
        // sends the alert and resets count to 0, and the checks at 9 and 11 seconds see 0. A
        // fourth event at 5 seconds would leave 4 at the first check, so no alert is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = context.getSharedPreferences("menu",Context.MODE_PRIVATE);
                if(sp.contains("con"))  {
                    if (sp.getBoolean("con",false)) {
                        if(count == 3)  {
                        sendAlert(context);
                        count = 0;
                    }
                    else
                    {
                         count = 0;
                    }
                    }

                }

            }
        }, 7000);


    }

    /**
     * Vibrates, then on this thread's looper reads the location and texts the saved message with it
     * to every stored number.
     */
    void sendAlert(final Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
          geo1 = new Geocode_Location(context);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When no location is available, nothing is sent and no toast is shown.
                if (geo1.cangetLocation()) {

                    lati = geo1.getlati();
                    longi = geo1.getlongi();
DataSource da = new DataSource(context);


                        List<Number_Model> numbers = da.getallnumber();
                        // After the loop, messege holds the text stored under MESSEGE in MyPrefs,
                        // or keeps its previous value if that key is absent.
                        for (Number_Model s : numbers) {
                            s1 = s.getNumber();

    SharedPreferences msg = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    if(msg.contains(MESSEGE)) {
        messege = msg.getString(MESSEGE, "");
    }

                        }


                    try {
                        gc = new Geocoder(context, Locale.getDefault());
                        List <Address> addresses = gc.getFromLocation(lati, longi,1);

                        if (addresses != null && addresses.size() > 0) {
                            Address returnedAddress = addresses.get(0);
                            StringBuilder strReturnedAddress = new StringBuilder("");

                            // Each address line is followed by a newline; if
                            // getMaxAddressLineIndex returns -1, the address is empty and country
                            // is not updated.
                            for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                                country = returnedAddress.getCountryName();
                            }
                            strAdd = strReturnedAddress.toString();

                        }
                    } catch (IOException e) {
                        // A geocoder failure only shows this toast; the texts below still go out
                        // with the previous or default address.
                        Toast.makeText(context, "Exact Address Not Available.", Toast.LENGTH_SHORT).show();
                    }
                        DataSource datasource = new DataSource(context);

                        ArrayList<Number_Model> contacts = datasource.getallnumber();

                        for (Number_Model model : contacts){
                            String number = model.getNumber() ;
                            if (number != null) {
                                // divideMessage splits long text into SMS-sized parts that are
                                // sent as one multipart message; entries with a null number are
                                // skipped.
                                smsManager = SmsManager.getDefault();
                                smsManager.sendMultipartTextMessage(number, null,smsManager.divideMessage(messege+"Latitude :"+lati + "  longitude : " + longi+"\naddress  :"+strAdd+" "+country),null,null);

                            }
                        }


                    Toast.makeText(context,"Latitude :"+lati + "  longitude : " + longi+"\naddress  :"+strAdd+" "+country, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
