/*
 * Checks the video path: MainActivity.playURLVideo starts VideoActivity, and the test builds that
 * activity from the started intent so it can inspect its VideoView shadow. A local clip is chosen
 * by index when no network source is requested. Otherwise the given URL plays. Playback events
 * reach the engine as "index,type" strings through the shadow, and the close button finishes the
 * activity.
 */
package www.xdsw.war;

import static org.cocos2dx.lib.ShadowMainActivity.handed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import com.xdsw.war.vivo.R;

import org.cocos2dx.lib.VideoActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private MainActivity main;

    @Before
    public void start() {
        // The shared record is cleared so SetVideoEvent values cannot leak in from other tests.
        handed.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private VideoActivity play(String url, int net, int index) {
        MainActivity.playURLVideo(url, net, index);
        // Robolectric does not launch the started activity itself, so the intent is taken from the
        // queue and built with setup here.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ShadowVideoView videoOf(VideoActivity video) {
        // Looks the view up by its resource id and returns its Robolectric shadow, which exposes
        // the set URI and listeners.
        return shadowOf((VideoView) video.findViewById(R.id.VideoView01));
    }

    @Test
    public void localClipPlaysReportsItsIndexAndCloses() {
        VideoActivity video = play("", 0, 2);
        ShadowVideoView view = videoOf(video);
        // An empty URL, net 0 and index 2 select a packaged raw resource, and the next line ties
        // that id to the entry named video2.
        assertEquals("android.resource://com.xdsw.war.vivo/2131361793", view.getVideoURIString());
        assertEquals("video2", video.getResources().getResourceEntryName(2131361793));
        // The test fires the prepare and completion listeners by hand, since nothing is really
        // played.
        view.getOnPreparedListener().onPrepared(null);
        assertEquals(View.INVISIBLE, video.findViewById(R.id.textView).getVisibility());
        // Preparing hides the text view and reports type 1 for index 2; completion then reports
        // type 2.
        assertEquals("2,1", handed.get("SetVideoEvent"));
        view.getOnCompletionListener().onCompletion(null);
        assertEquals("2,2", handed.get("SetVideoEvent"));
        video.findViewById(R.id.my_image_button).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void netClipOrUnknownIndexPlaysTheUrl() {
        // Net 1 plays the URL even though a local index is given.
        assertEquals("http://localhost/v.mp4", videoOf(play("http://localhost/v.mp4", 1, 2)).getVideoURIString());
        // Net 0 with index 5 also falls back to the URL, because that index has no local clip.
        assertEquals("http://localhost/v.mp4", videoOf(play("http://localhost/v.mp4", 0, 5)).getVideoURIString());
    }
}
