package velroza;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page event's row holds the event base's 14 columns, then the page's title and url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageEventTest {

    @Test
    public void readsTheBaseColumnsThenThePage() {
        String[] names = new String[16];
        for (int i = 0; i < names.length; i++) {
            names[i] = "c" + i;
        }
        MatrixCursor cursor = new MatrixCursor(names);
        cursor.addRow(new Object[]{7L, 1000L, 0L, 0, 5L, "id", "cat", "key", "extra", "session", 0, "scene", "{\"a\":1}",
                "uuid", "Title", "https://example.invalid/page"});
        cursor.moveToFirst();

        PageEvent event = new PageEvent();
        assertEquals(16, event.readFromCursor(cursor));
        assertEquals(7L, event.rowId);
        assertEquals("session", event.sessionId);
        assertEquals("uuid", event.uuid);
        assertEquals(1, event.params.optInt("a"));
        assertEquals("Title", event.pageTitle);
        assertEquals("https://example.invalid/page", event.pageUrl);
    }
}
