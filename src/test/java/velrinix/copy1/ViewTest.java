/*
 * Robolectric tests of the viewer side. SplashScreen must start MyService and hand Home the
 * category and latest-link lists. Home must show cards, filter them by category from the drawer,
 * reload on its home button and play a card's video. cards lays the RecyclerView out by hand on a
 * 1000 by 100000 pixel area, so every card is bound as a child before its c1 text is read.
 */
package velrinix.copy1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SplashScreen, the launcher of the viewer, and Home. */
public class ViewTest extends AppTest {

    /** The launcher SplashScreen and the Home screen that it opens. */
    private Home home() {
        SplashScreen splash = open(SplashScreen.class, null);
        // SplashScreen finishes once its read arrives. The Home intent it sent is then opened.
        assertTrue(splash.isFinishing());
        return open(Home.class, sent(splash, Home.class));
    }

    private static List<String> cards(Home home) {
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        // Until it is measured and laid out, the RecyclerView has no child views, and the tall
        // height leaves room for every card.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 100000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.c1)).getText().toString());
        return titles;
    }

    /** Categories news (links t1, t2) and music (link t1), and t2 of news saved last, as Add leaves them. */
    private void saved() {
        category("news");
        category("music");
        records("music", 1);
        // Music's link is changed to m1 so that it differs from news's v1, which tells the two
        // categories apart in the link extras.
        db.child("Record").child("music").child("1").child("link").setValue("m1");
        records("news", 2);
    }

    @Test
    public void splashStartsMyServiceAndOpensHomeWithTheLatestLinks() {
        saved();
        SplashScreen splash = open(SplashScreen.class, null);
        assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent intent = sent(splash, Home.class);
        // Catlist order gives music, news. link holds each category's last record: m1 for music
        // and v2 for news.
        assertEquals(Arrays.asList("music", "news"), intent.getStringArrayListExtra("cat"));
        assertEquals(Arrays.asList("m1", "v2"), intent.getStringArrayListExtra("link"));
        Home home = open(Home.class, intent);
        // With temp holding news's t2 the cards read t2, t1. homeShowsTheLatestLinksWithoutTemp
        // expects t1, t2, the Record order, once temp is removed.
        assertEquals(Arrays.asList("t2", "t1"), cards(home));
        assertEquals(Arrays.asList("music", "news"), items(home.findViewById(R.id.lv)));
    }

    @Test
    public void homeShowsTheLatestLinksWithoutTemp() {
        saved();
        db.child("temp").removeValue();
        assertEquals(Arrays.asList("t1", "t2"), cards(home()));
    }

    @Test
    public void drawerShowsACategoryNewestFirstAndBackClosesItFirst() {
        category("news");
        records("news", 11);
        Home home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation so that its list can be clicked at once.
        drawer.openDrawer(GravityCompat.START, false);
        ((ListView) home.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        idle();
        assertEquals(Arrays.asList("t11", "t10", "t9", "t8", "t7", "t6", "t5", "t4", "t3", "t2", "t1"), cards(home));
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only starts closing the open drawer and must not finish Home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Advancing the clock one second and calling computeScroll finish the drawer's slide
        // before it is checked closed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, back finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonReloadsTheLatestLinksAndKeepsTheCategories() {
        category("news");
        records("news", 1);
        Home home = home();
        // This record is written after Home opened, so the home button must read the database
        // again instead of reusing its extras.
        records("news", 2);
        home.findViewById(R.id.home).performClick();
        idle();
        Intent intent = sent(home, Home.class);
        assertEquals(Arrays.asList("t2"), intent.getStringArrayListExtra("name"));
        assertEquals(Arrays.asList("news"), items(open(Home.class, intent).findViewById(R.id.lv)));
    }

    @Test
    public void cardPlaysItsVideo() {
        saved();
        Home home = home();
        cards(home);
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        // Child 1 is the second card. With news's t2 first, this is music's card, whose link is
        // m1.
        rv.getChildAt(1).performClick();
        assertEquals("Clicked", ShadowToast.getTextOfLatestToast());
        Intent intent = sent(home, PlayVideo.class);
        assertEquals("m1", intent.getStringExtra("link"));
        PlayVideo play = open(PlayVideo.class, intent);
        // The player view shows the loaded id as text, so its text shows which video was loaded.
        assertEquals("m1", ((YouTubePlayerView) play.findViewById(R.id.youtube_view)).getText().toString());
    }
}
