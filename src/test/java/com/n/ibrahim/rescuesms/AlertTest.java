/*
 * Robolectric tests drive the alerts from the menu. Each test stores two numbers, records every
 * sent text through a shadow SmsManager, and answers every address lookup with one fixed address.
 * Helpers tap menu rows, give the GPS provider a known location, and fire screen-on broadcasts one
 * second apart. They compare the recorded texts with the message followed by location and address.
 * Together the tests check that three presses or one shake text every number, that two presses or
 * no location send nothing, and that boot starts the services whose flags are set.
 */
package com.n.ibrahim.rescuesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Both shadows apply to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AlertTest.RecordingSmsManager.class, AlertTest.OneAddressGeocoder.class})
public class AlertTest {

    /** Records every text sent, where Robolectric's own shadow keeps only the last. */
    @Implements(SmsManager.class)
    public static class RecordingSmsManager {
        /**
         * Static, so it outlives each test; setUp clears it.
         */
        static final List<String> SENT = new ArrayList<>();

        // A new manager each time: the default one may carry the shadow of an earlier test class.
        @Implementation
        protected static SmsManager getDefault() {
            return Shadow.newInstanceOf(SmsManager.class);
        }

        // As on a phone, a text longer than one SMS is not sent by sendTextMessage.
        @Implementation
        protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent delivered) {
            // Each text is recorded as number, a space, then text, which is the form
            // assertEachNumberTexted expects.
            if (text.length() <= 160) SENT.add(to + " " + text);
        }

        @Implementation
        protected void sendMultipartTextMessage(String to, String center, ArrayList<String> parts,
                ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
            // The parts are joined back into one string, so a message sent in parts compares equal
            // to the unsplit text. The long message in the power key test plus the location runs
            // past 160 characters. That test passes only if the app sends it this way.
            if (parts.stream().allMatch(part -> part.length() <= 160)) SENT.add(to + " " + String.join("", parts));
        }
    }

    /** Answers every lookup with one address. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // This address line and country are what appear as "address  :1 Nile Street\n Egypt"
            // in the expected text.
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Nile Street");
            address.setCountryName("Egypt");
            return Collections.singletonList(address);
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void setUp() {
        RecordingSmsManager.SENT.clear();
        // Every alert test expects exactly these two recipients, in this order.
        new DataSource(app).insertdata(new Number_Model(null, "0111"));
        new DataSource(app).insertdata(new Number_Model(null, "0222"));
        main = Robolectric.setupActivity(MainActivity.class);
    }

    void tapMenu(int row) {
        shadowOf((ListView) main.findViewById(R.id.menu_list)).performItemClick(row);
        // Runs the queued main-looper work, such as the click's dialog or toast, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String nextStartedService() {
        // Each call takes one recorded intent off the queue, so successive calls walk the started
        // services in order. null means none is left.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    void knowLocation() {
        // These values show up in the expected text as "Latitude :30.5  longitude : 31.25".
        // Geocode_Location tries GPS first when it is enabled.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(31.25);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Turns the power key alert on from the menu and starts the service that the menu asked for. */
    PowerKeyService powerKeyAlertOn() {
        tapMenu(2);
        assertEquals("Power key alert: on", ShadowToast.getTextOfLatestToast());
        assertEquals(PowerKeyService.class.getName(), nextStartedService());
        // On Robolectric, startService only records the intent, so the service is created by hand.
        // Its onCreate registers the receiver for screen broadcasts.
        return Robolectric.buildService(PowerKeyService.class).create().get();
    }

    void screenOn(int times) {
        // Each broadcast is followed by one second of simulated time, so three presses span three
        // seconds. Then seven more seconds pass before the caller checks the texts.
        for (int i = 0; i < times; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    void assertEachNumberTexted(String message) {
        // The spacing and line breaks must match the sent text exactly.
        String text = message + "Latitude :30.5  longitude : 31.25\naddress  :1 Nile Street\n Egypt";
        assertEquals(List.of("0111 " + text, "0222 " + text), RecordingSmsManager.SENT);
    }

    void saveMessageFromMenu(String message) {
        tapMenu(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(message);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedMessageIsShownAgain() {
        saveMessageFromMenu("Help me! ");
        tapMenu(1);
        EditText field = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Help me! ", field.getText().toString());
    }

    @Test
    public void threePowerKeyPressesTextMessageAndLocationToEveryNumber() {
        saveMessageFromMenu("Help me! ");
        knowLocation();
        powerKeyAlertOn();
        screenOn(3);
        // The alert also vibrates for 500 ms.
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEachNumberTexted("Help me! ");

        // The service stays running from the first round. Clearing the list means only the texts
        // from the second round are checked.
        RecordingSmsManager.SENT.clear();
        String longMessage = "I had a car accident on the desert road and cannot move, please send help. ".repeat(2);
        saveMessageFromMenu(longMessage);
        screenOn(3);
        assertEachNumberTexted(longMessage);
    }

    @Test
    public void twoPressesOrNoLocationSendNothing() {
        knowLocation();
        powerKeyAlertOn();
        // Two presses followed by the seven idle seconds must send nothing.
        screenOn(2);
        assertTrue(RecordingSmsManager.SENT.isEmpty());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off and no network location, Geocode_Location has no location, and three
        // presses still send nothing.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screenOn(3);
        assertTrue(RecordingSmsManager.SENT.isEmpty());
    }

    @Test
    public void powerKeyAlertOffStopsServiceAndItsReceiver() {
        PowerKeyService service = powerKeyAlertOn();
        tapMenu(2);
        assertEquals("Power key alert: off", ShadowToast.getTextOfLatestToast());
        // The default true means the test fails if the flag was removed instead of set to false.
        assertFalse(app.getSharedPreferences("menu", Context.MODE_PRIVATE).getBoolean("con", true));
        assertEquals(PowerKeyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Called by hand because stopService is only recorded. Afterwards no
        // PowerKeyPressedReceiver may stay registered.
        service.onDestroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof PowerKeyPressedReceiver));
    }

    @Test
    public void shakeTextsEveryNumberAndStillPhoneNone() {
        knowLocation();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        tapMenu(3);
        assertEquals("Shake alert: on", ShadowToast.getTextOfLatestToast());
        assertEquals(MyServices.class.getName(), nextStartedService());
        // create registers MyServices as a listener on the shadow sensor manager, so the events
        // below reach it.
        Robolectric.buildService(MyServices.class).create();

        // Both readings have a magnitude of about 9.80, close to gravity's 9.80665. The smoothed
        // change stays near -0.004, far below the threshold of 12.
        for (float[] values : new float[][]{{0.2f, 0.1f, 9.8f}, {0.1f, 0.2f, 9.8f}}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordingSmsManager.SENT.isEmpty());

        // The magnitude is sqrt(324 + 144 + 96.04) ≈ 23.75, a jump of about 13.95 over the last
        // reading. That pushes accel past 12 and sends one alert.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{18f, 12f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        // No message was saved in this test, so "no messege set" leads each text.
        assertEachNumberTexted("no messege set");
    }

    @Test
    public void bootStartsEachEnabledService() {
        // commit writes synchronously, so the flag is stored before the broadcast is handled.
        app.getSharedPreferences("shake", Context.MODE_PRIVATE).edit().putBoolean("do", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyServices.class.getName(), nextStartedService());
        // With only the shake flag set, no second service starts.
        assertNull(nextStartedService());

        app.getSharedPreferences("menu", Context.MODE_PRIVATE).edit().putBoolean("con", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With both flags set, PowerKeyService starts before MyServices.
        assertEquals(PowerKeyService.class.getName(), nextStartedService());
        assertEquals(MyServices.class.getName(), nextStartedService());
    }
}
