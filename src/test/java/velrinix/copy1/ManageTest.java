/*
 * Robolectric tests of the management screens. Each test drives the real activities with taps and
 * menu clicks and follows the intents they send, through category and link lists, Detail and its
 * delete, Add's save and its checks, and Addcat and Delcat. Assertions read the in-memory database
 * back, so they check what was stored and not only what was shown.
 */
package velrinix.copy1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

/** MainActivity and the screens that it opens: links and categories. */
public class ManageTest extends AppTest {

    private MainActivity main() {
        // A null intent starts MainActivity with no extras, as the launcher would.
        return open(MainActivity.class, null);
    }

    private static ListView lv(MainActivity main) {
        return main.findViewById(R.id.lv);
    }

    @Test
    public void listsCategoriesAndWritesFile() throws Exception {
        category("news");
        category("music");
        MainActivity main = main();
        // Expected in key order, music before news, even though news was written first.
        assertEquals(Arrays.asList("music", "news"), items(lv(main)));
        assertEquals("jdfa", new BufferedReader(new FileReader(main.getFileStreamPath("filename1.txt"))).readLine());
    }

    @Test
    public void categoryListsLinksNewestFirstAndBackReturnsToCategories() {
        category("news");
        records("news", 11);
        MainActivity main = main();
        // Row 0 opens the only category, and idle lets its Record read arrive before the list is
        // checked.
        lv(main).performItemClick(null, 0, 0);
        idle();
        // Eleven records test key order: as strings, 10 and 11 would sort before 2, so t11 down to
        // t1 holds only with numeric ordering.
        assertEquals(Arrays.asList("t11", "t10", "t9", "t8", "t7", "t6", "t5", "t4", "t3", "t2", "t1"), items(lv(main)));
        // Back from the link list finishes MainActivity and starts a new one, which must list the
        // categories again.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList("news"), items(lv(open(MainActivity.class, sent(main, MainActivity.class)))));
    }

    /** MainActivity -> category -> link at position: the Detail screen that the app opens. */
    private Detail detail(int position) {
        MainActivity main = main();
        lv(main).performItemClick(null, 0, 0);
        idle();
        lv(main).performItemClick(null, position, 0);
        return open(Detail.class, sent(main, Detail.class));
    }

    @Test
    public void linkOpensDetail() {
        category("news");
        records("news", 2);
        // Positions count in the newest-first list, so with two records position 1 is t1.
        TextView det = detail(1).findViewById(R.id.det);
        assertEquals("Category:\n   news\nTitle:\n   t1\nlink:\n   v1\nDate:\n   d1", det.getText().toString());
    }

    @Test
    public void deleteDropsEveryRecordWithTheTitleAndRenumbersTheRest() {
        category("news");
        records("news", 4);
        // Record 3 also gets the title t1, so deleting by title must remove both record 1 and
        // record 3.
        db.child("Record").child("news").child("3").setValue(new Info("news", "v3", "d3", "t1"));
        // The newest-first list reads t4, t1, t2, t1, so position 3 is record 1, titled t1.
        Detail detail = detail(3);
        detail.findViewById(R.id.delete).performClick();
        idle();
        // Delete passes through Add1, which must send on to MainActivity.
        Add1 add1 = open(Add1.class, sent(detail, Add1.class));
        sent(add1, MainActivity.class);
        // Records 2 and 4 survive, renumbered 1 and 2 in their old order, and each keeps its own
        // link and date.
        assertEquals(2, read("Record", "news").getChildrenCount());
        assertEquals("t2", read("Record", "news", "1", "title").getValue());
        assertEquals("v4", read("Record", "news", "2", "link").getValue());
        assertEquals("d4", read("Record", "news", "2", "date").getValue());
    }

    private Add addScreen() {
        MainActivity main = main();
        main.findViewById(R.id.fab).performClick();
        idle();
        Intent intent = sent(main, Add.class);
        // Add receives the category names with select in front, and select is position 0 of its
        // spinner.
        assertEquals(Arrays.asList("select", "news"), intent.getStringArrayListExtra("list"));
        return open(Add.class, intent);
    }

    private static void fill(Add add, int category, String link, String date, String title) {
        ((Spinner) add.findViewById(R.id.cat)).setSelection(category);
        ((EditText) add.findViewById(R.id.link)).setText(link);
        ((EditText) add.findViewById(R.id.date)).setText(date);
        ((EditText) add.findViewById(R.id.title)).setText(title);
        // Idling before the tap lets a posted selection callback run, and idling after lets the
        // save's database writes arrive.
        idle();
        add.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void saveWritesTheNextRecordAndTemp() {
        category("news");
        // With record 1 present, the new link must land at key 2, the next number.
        records("news", 1);
        Add add = addScreen();
        fill(add, 1, "abc", "today", "New");
        assertEquals("Link saved", ShadowToast.getTextOfLatestToast());
        sent(add, MainActivity.class);
        assertEquals("abc", read("Record", "news", "2", "link").getValue());
        assertEquals("New", read("temp", "title").getValue());
        assertEquals("news", read("temp", "catagory").getValue());
    }

    @Test
    public void saveRefusesAnEmptyFieldOrSelect() {
        category("news");
        Add add = addScreen();
        // An empty date and then select at position 0 must each give a toast and write nothing.
        // That makes two toasts, and the screen stays open.
        fill(add, 1, "abc", "", "New");
        assertEquals("Enter all info", ShadowToast.getTextOfLatestToast());
        fill(add, 0, "abc", "today", "New");
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
        // Neither Record nor temp may exist afterwards, so no part of a refused save was written.
        assertNull(read("Record").getValue());
        assertNull(read("temp").getValue());
    }

    @Test
    public void addcatAddsACategoryThatMainActivityLists() {
        MainActivity main = main();
        // The menu item is clicked through the shadow, without opening the options menu.
        shadowOf(main).clickMenuItem(R.id.addcat);
        Addcat addcat = open(Addcat.class, sent(main, Addcat.class));
        ((EditText) addcat.findViewById(R.id.name)).setText("news");
        addcat.findViewById(R.id.save).performClick();
        assertEquals("news", read("Catlist", "news", "catagory").getValue());
        // The category node must hold exactly one field, catagory.
        assertEquals(1, read("Catlist", "news").getChildrenCount());
        assertEquals(Arrays.asList("news"), items(lv(open(MainActivity.class, sent(addcat, MainActivity.class)))));
    }

    @Test
    public void delcatRemovesTheCategoryAndItsLinksButNotForSelect() {
        category("news");
        category("music");
        records("news", 1);
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.delcat);
        idle();
        Delcat delcat = open(Delcat.class, sent(main, Delcat.class));
        Spinner spinner = delcat.findViewById(R.id.spinner);
        // The spinner starts on select. Delete there must leave both the data and the screen as
        // they were.
        assertEquals("select", spinner.getSelectedItem());
        delcat.findViewById(R.id.delete).performClick();
        assertFalse(delcat.isFinishing());
        assertTrue(read("Catlist", "news").exists());
        // Position 2 is news: select comes first, then music and news in key order.
        spinner.setSelection(2);
        idle();
        delcat.findViewById(R.id.delete).performClick();
        sent(delcat, MainActivity.class);
        assertFalse(read("Catlist", "news").exists());
        assertFalse(read("Record", "news").exists());
        assertTrue(read("Catlist", "music").exists());
    }
}
