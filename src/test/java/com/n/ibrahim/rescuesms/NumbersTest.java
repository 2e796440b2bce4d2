/*
 * Robolectric tests of the number list and DataSource. Numbers are added through the
 * NumberActivity reached from menu row 0 and read back from the list view. A deletion is checked
 * both on screen and after reopening the activity. DataSource's update and multi-row delete are
 * checked by row id. One test also checks that the menu adapter fills a recycled row with the
 * label for its own position.
 */
package com.n.ibrahim.rescuesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NumbersTest {

    NumberActivity openFromMenu() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = main.findViewById(R.id.menu_list);
        shadowOf(menu).performItemClick(0);
        // Robolectric only records the intent MainActivity started, so that intent is used to
        // build NumberActivity by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NumberActivity.class, intent).setup().get();
    }

    void add(NumberActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.number_field)).setText(number);
        activity.findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(ListView list, int row) {
        // Each row shows its number in the view with id tex.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tex)).getText().toString();
    }

    @Test
    public void addedNumbersAreListedAndDeletedOneByOne() {
        NumberActivity activity = openFromMenu();
        add(activity, "0111");
        add(activity, "0222");
        ListView list = activity.findViewById(R.id.number_list);
        assertEquals(2, list.getChildCount());
        assertEquals("0111", rowText(list, 0));
        assertEquals("0222", rowText(list, 1));

        // Taps the delete icon on the first row, the one showing "0111".
        list.getChildAt(0).findViewById(R.id.im_Delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        // A new activity reloads from the database. Seeing only "0222" proves the delete reached
        // storage and not just the list.
        list = openFromMenu().findViewById(R.id.number_list);
        assertEquals(1, list.getChildCount());
        assertEquals("0222", rowText(list, 0));
    }

    @Test
    public void recycledMenuRowShowsItsOwnName() {
        ListView menu = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.menu_list);
        // Passes row 0's view as the recycled view for position 1. The adapter must overwrite its
        // label with "Emergency message".
        View row = menu.getAdapter().getView(1, menu.getChildAt(0), menu);
        assertEquals("Emergency message", ((TextView) row.findViewById(R.id.textViewfaculty)).getText().toString());
    }

    @Test
    public void emptyFieldStoresNothing() {
        add(openFromMenu(), "");
        assertTrue(new DataSource(RuntimeEnvironment.getApplication()).getallnumber().isEmpty());
        assertEquals("Type a number first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAndDeleteSelectedWorkOnIds() {
        DataSource data = new DataSource(RuntimeEnvironment.getApplication());
        // The test relies on these rows getting ids 1, 2 and 3, since the calls below address them
        // by those ids.
        for (String number : new String[]{"1", "2", "3"}) {
            data.insertdata(new Number_Model(null, number));
        }
        assertTrue(data.updateData("2", new Number_Model("2", "22")));
        // No row has id 9, so the update reports false.
        assertFalse(data.updateData("9", new Number_Model("9", "99")));

        // Deletes ids 1 and 3 in one call. Only id 2 remains, holding the updated "22".
        assertTrue(data.deleteselecetedNumbers(new ArrayList<>(Arrays.asList("1", "3"))));
        ArrayList<Number_Model> left = data.getallnumber();
        assertEquals(1, left.size());
        assertEquals("22", left.get(0).getNumber());
    }
}
