/*
 * Exercises the document archive: the folder catalog, a folder's file list, and search by name and
 * by upload time. Each path ends in a FileActivity started with the intent the previous screen
 * produced. The test then waits until load_waiting is gone before reading any rows. names()
 * collects one text view per data row, so assertions compare plain lists of titles in display
 * order.
 */
package com.jalmetec.mycommunity.ui.activity.filemagr;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogActivityTest extends OfficeTestBase {

    /**
     * Builds each row through the adapter's getView with no recycled view, so rows that are off
     * screen are included too. Header and footer positions are excluded by the loop bounds. For
     * example, with one header, two files and no footer, the count is 3 and i runs over 1 and 2.
     */
    private static List<String> names(ListView l, int id) {
        List<String> out = new ArrayList<>();
        for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++) {
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static ListView fileList(FileActivity f) {
        return ((PullToRefreshListView) f.findViewById(R.id.fileList)).getRefreshableView();
    }

    /**
     * clear() zeroes every field, so the result is midnight of that day. The month is Calendar's
     * zero-based constant.
     */
    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    @Test
    public void aFolderListsItsDocumentsAndOneOpens() throws Exception {
        CatalogActivity c = start(CatalogActivity.class, null);
        ListView folders = (ListView) c.findViewById(R.id.catalog_listView);
        waitFor(() -> folders.getCount() == 2);
        // Opens the second of the two folders.
        shadowOf(folders).performItemClick(1);
        FileActivity f = start(FileActivity.class, shadowOf(c).getNextStartedActivity());
        ListView files = fileList(f);
        waitFor(() -> f.findViewById(R.id.load_waiting).getVisibility() == View.GONE);
        assertEquals(List.of("Staff rules", "Fire safety rules"), names(files, R.id.file_name));
        // Position 2 opens fire.pdf, the second listed name. Positions in this list therefore
        // count a leading header.
        shadowOf(files).performItemClick(2);
        Intent open = shadowOf(f).getNextStartedActivity();
        // Opening a document fires an ACTION_VIEW intent whose data ends with the document's
        // stored path.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("docs/fire.pdf"));
    }

    @Test
    public void documentsAreFoundByName() throws Exception {
        CatalogActivity c = start(CatalogActivity.class, null);
        click(c.findViewById(R.id.funcBtn));
        SelFileActivity s = start(SelFileActivity.class, shadowOf(c).getNextStartedActivity());
        ((TextView) s.findViewById(R.id.selfile_search)).setText("rules");
        click(s.findViewById(R.id.file_sel_submit));
        // Submitting finishes the search screen and passes the query on in the intent it starts.
        assertTrue(s.isFinishing());
        FileActivity f = start(FileActivity.class, shadowOf(s).getNextStartedActivity());
        waitFor(() -> f.findViewById(R.id.load_waiting).getVisibility() == View.GONE);
        assertEquals(List.of("Staff rules", "Fire safety rules"), names(fileList(f), R.id.file_name));
    }

    @Test
    public void documentsAreFoundByUploadTime() throws Exception {
        SelFileActivity s = start(SelFileActivity.class, null);
        // Picks 1 December 2025 as the lower bound. The label shows it with a 00:00 time. With the
        // end on 31 December, two documents fall inside the range.
        pickDate(s.findViewById(R.id.selfile_date_begin), day(2025, Calendar.DECEMBER, 1));
        assertEquals("2025-12-01 00:00", ((TextView) s.findViewById(R.id.selfile_date_begin_text)).getText().toString());
        pickDate(s.findViewById(R.id.selfile_date_end), day(2025, Calendar.DECEMBER, 31));
        FileActivity f = start(FileActivity.class, shadowOf(s).getNextStartedActivity());
        waitFor(() -> f.findViewById(R.id.load_waiting).getVisibility() == View.GONE);
        assertEquals(List.of("Holiday schedule", "Fire safety rules"), names(fileList(f), R.id.file_name));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        // Supplies the extras that the search screen would send: type 0, name "budget" and empty
        // time bounds. Nothing matches, so noFileTips appears and no data rows remain.
        FileActivity f = start(FileActivity.class, new Intent().putExtra("documentTypeId", 0)
                .putExtra("documentName", "budget").putExtra("uploadTimeBegin", "").putExtra("uploadTimeEnd", ""));
        waitFor(() -> f.findViewById(R.id.noFileTips).getVisibility() == View.VISIBLE);
        assertEquals(0, names(fileList(f), R.id.file_name).size());
    }
}
