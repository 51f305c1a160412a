/*
 * Exercises the rating dialog raised by a back press on the main screen. Three stars shows a
 * thank-you toast, and one second later the dialog is gone and the activity is finishing. Four
 * stars opens this package's store page and closes the dialog without finishing, and the next back
 * press finishes the activity.
 */
package org.prilaria.reader.partial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import com.evtavo.office.officereader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilaria.reader.MainScreenFixture;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogRateAppTest extends MainScreenFixture {

    /**
     * Returns the most recently created dialog, so a caller can use assertSame to tell whether the
     * press built a new one.
     */
    private Dialog back() {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void lowRatingOnBackThanksAndClosesTheApp() {
        startMain();
        Dialog dialog = back();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.star_3).performClick();
        assertEquals("Thank for review", ShadowToast.getTextOfLatestToast());
        // Runs the main-looper tasks due within the next second; the closed dialog and the
        // finishing activity are checked only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingOpensTheStorePageAndTheNextBackJustCloses() {
        startMain();
        Dialog dialog = back();
        dialog.findViewById(R.id.star_4).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The second back press brings no new dialog, since the latest is still the first one, and
        // it finishes the activity.
        assertSame(dialog, back());
        assertTrue(activity.isFinishing());
    }
}
