/*
 * Robolectric test of the about screen. It opens the screen through the drawer item at position 3
 * and checks the first guide page. It then steps to the second page with the right arrow and
 * checks the intents started by the mail and store buttons. Last, it checks the toast shown when
 * no activity can take the mail intent.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AboutTest extends AppTestBase {

    /**
     * The texts of both views of a switcher: Robolectric's shadow of ViewAnimator keeps its own
     * displayed index, so which of the two is current is not to be read from it.
     */
    private static List<String> shown(MainActivity main, int switcher) {
        TextSwitcher views = (TextSwitcher) main.findViewById(switcher);
        return Arrays.asList(((TextView) views.getChildAt(0)).getText().toString(),
                ((TextView) views.getChildAt(1)).getText().toString());
    }

    @Test
    public void guidePagesFollowTheArrowsAndTheButtonsOpenMailAndStore() {
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        // Moving the main looper forward a second lets the screen change and the switcher
        // animations finish before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("about", screen(main));
        assertTrue(shown(main, R.id.switcher).contains(main.getString(R.string.guide1)));
        assertTrue(shown(main, R.id.page).contains(main.getString(R.string.page1)));
        // Neither switcher child holds the second guide text yet, so the switcher has loaded only
        // the first page.
        assertFalse(shown(main, R.id.switcher).contains(main.getString(R.string.guide2)));
        // On the first page the left arrow is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.left_arrow_layout).getVisibility());

        main.findViewById(R.id.right_arrow_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(main, R.id.switcher).contains(main.getString(R.string.guide2)));
        assertTrue(shown(main, R.id.page).contains(main.getString(R.string.page2)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.left_arrow_layout).getVisibility());

        main.findViewById(R.id.email_btn).performClick();
        // The mail button wraps its send intent in a chooser, so the inner intent is taken from
        // EXTRA_INTENT to check its action and MIME type.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());

        main.findViewById(R.id.google_play_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The test application's package name is com.gartetix, so this is the URI that
        // GooglePlayClickListener builds from it.
        assertEquals("market://details?id=com.gartetix", store.getDataString());

        // With activity checks on, starting an intent that no activity resolves fails, so the
        // second mail click must take the no-client path and show its toast.
        shadowOf(app()).checkActivities(true);
        main.findViewById(R.id.email_btn).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
