/*
 * Tests the staff contacts screen: walking the department tree down to a person's card, searching
 * by phone number, the flat list used when the tree is empty, and importing a person into the
 * device phone book. row and rows read entries straight from the list's adapter, building each
 * view anew, so no layout pass is needed. PhoneBook is registered under the contacts authority for
 * the import test, so every insert the import makes is kept in order for the assertions.
 */
package com.jalmetec.mycommunity.ui.activity.contacts;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsListActivityTest extends OfficeTestBase {

    private static View row(ContactsListActivity a, int i) {
        // Passing null as the convert view builds a new row on each call; contacts_parent is the
        // view that carries the entry's text.
        return a.contactsList.getAdapter().getView(i, null, a.contactsList).findViewById(R.id.contacts_parent);
    }

    private static List<String> rows(ContactsListActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.contactsList.getAdapter().getCount(); i++) out.add(((TextView) row(a, i)).getText().toString());
        return out;
    }

    private static ContactsListActivity loaded() throws Exception {
        ContactsListActivity a = start(ContactsListActivity.class, null);
        // The tests take contactsShow becoming visible as the sign that the first level is ready.
        waitFor(() -> a.contactsShow.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void theTreeDrillsDownToACardThatDials() throws Exception {
        ContactsListActivity a = loaded();
        assertEquals(List.of("Head office", "East area", "Green Garden"), rows(a));
        // At the top level the back button is hidden; it appears once the list is one level down.
        assertEquals(View.GONE, a.contactsRb.getVisibility());
        row(a, 2).performClick();
        assertEquals(List.of("Repair class"), rows(a));
        assertEquals(View.VISIBLE, a.contactsRb.getVisibility());
        row(a, 0).performClick();
        assertEquals(List.of("Wang Fang", "Zhao Lei"), rows(a));
        row(a, 0).performClick();
        Intent toCard = shadowOf(a).getNextStartedActivity();
        ContactDetailActivity card = start(ContactDetailActivity.class, toCard);
        assertEquals("Wang Fang", ((TextView) card.findViewById(R.id.contact_name)).getText().toString());
        click(card.findViewById(R.id.mobile1_phone));
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        // Each back press climbs one level: from the people to the groups, then to the top level,
        // where the button hides again.
        click(a.contactsRb);
        assertEquals(List.of("Repair class"), rows(a));
        click(a.contactsRb);
        assertEquals(List.of("Head office", "East area", "Green Garden"), rows(a));
        assertEquals(View.GONE, a.contactsRb.getVisibility());
    }

    @Test
    public void peopleAreFoundByPhoneNumber() throws Exception {
        ContactsListActivity a = loaded();
        a.contactsSearch.setText("13800000002");
        assertEquals(List.of("Li Na"), rows(a));
        // A number no one has empties the list and shows the no-result view.
        a.contactsSearch.setText("139");
        assertEquals(0, a.contactsList.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.contactsResult.getVisibility());
    }

    @Test
    public void withoutATreeAllStaffAreListed() throws Exception {
        JsonArray tree = backend().table("contactsTree");
        while (tree.size() > 0) tree.remove(0);
        ContactsListActivity a = start(ContactsListActivity.class, null);
        waitFor(() -> a.contactsList.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, a.contactsShow.getVisibility());
        row(a, 0).performClick();
        assertEquals(List.of("Li Na", "Wang Fang", "Zhang Wei"), rows(a));
    }

    /** The phone book: keeps what is written to it. */
    public static class PhoneBook extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The copy keeps each stored row as it was when inserted, even if the caller reuses
            // its ContentValues.
            rows.add(new ContentValues(values));
            // Ids count from 1 in insert order.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aTickedPersonIsImportedIntoThePhoneBook() throws Exception {
        PhoneBook book = Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        // Both contacts permissions are granted up front so the import is not held at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsListActivity a = loaded();
        row(a, 2).performClick();
        row(a, 0).performClick();
        // Row 1 of Green Garden's repair class is Zhao Lei; his download button opens the popup
        // whose lead item runs the import.
        a.contactsList.getAdapter().getView(1, null, a.contactsList).findViewById(R.id.contacts_download).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.lead).performClick();
        assertEquals("导入通讯录1条记录", ShadowToast.getTextOfLatestToast());
        // data1 and data2 are the generic ContactsContract data columns. The name is the second
        // row written and the number the third.
        assertEquals("Zhao Lei", book.rows.get(1).getAsString("data2"));
        assertEquals("13800000004", book.rows.get(2).getAsString("data1"));
    }
}
