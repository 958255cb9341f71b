/*
 * Robolectric tests that start the app from its launcher intent and go through the menu to the
 * sound list. They check list order, playing and looping, search, favourites, the set-as menu and
 * the ad calls. The ad classes on the test classpath only write a log line per call. Ad calls are
 * therefore checked by counting log lines under each class's tag. The app keeps state in statics,
 * which is why a reset runs before every test.
 */
package com.mirolix.rabbitsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirolix.rabbitsounds.adapter.RingtoneAdapter;
import com.mirolix.rabbitsounds.config.SettingsAlien;
import com.mirolix.rabbitsounds.fragment.FavoriteFragment;
import com.mirolix.rabbitsounds.fragment.RecentFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RabbitSoundsTest {

    /**
     * COUNTER and loop are static and can carry over from an earlier test. A leftover COUNTER
     * would shift which play brings the interstitial.
     */
    @Before
    public void resetSharedState() {
        SettingsAlien.COUNTER = 0;
        RecentFragment.loop = false;
    }

    /** Starts the app as the launcher does and opens the sound list from the menu's button. */
    private MainActivity launchList() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is the menu before the test relies on it.
        assertEquals(ActivityMenu.class.getName(), launch.getComponent().getClassName());
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class, launch).setup().get();
        menu.findViewById(R.id.btStart).performClick();
        // Robolectric records started activities instead of launching them. The recorded intent is
        // read back and built by hand.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // and rows are laid out before any check.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Reads only the child views currently laid out, in screen order. The tests therefore rely on
     * every row fitting on screen.
     */
    private static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return titles;
    }

    /**
     * Reads the Item array of the Ringtone.json asset, the data the list is built from, so
     * expected titles and paths follow the asset.
     */
    private static JSONArray shippedSounds(MainActivity main) throws Exception {
        String json = new String(main.getAssets().open("Ringtone.json").readAllBytes(), "UTF-8");
        return new JSONObject(json).getJSONArray("Item");
    }

    private static RecyclerView soundList(MainActivity main) {
        return main.findViewById(R.id.recImage);
    }

    private static View row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. This
        // then throws for rows off screen.
        return soundList(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(MainActivity main, int position, int viewId) {
        row(main, position).findViewById(viewId).performClick();
        // Idling the main looper runs whatever the click posted, so state is settled before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(MainActivity main, int position, int viewId) {
        // getCreatedFromResId gives the drawable resource a background was made from. That tells
        // the play, pause and favourite icons apart.
        return shadowOf(row(main, position).findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    private static int interstitials() {
        // Each interstitial call writes one line under this tag, so the size counts calls.
        return ShadowLog.getLogsForTag("AliendroidIntertitial").size();
    }

    @Test
    public void launcherMenuOpensTheListOfEveryShippedSound() throws Exception {
        MainActivity main = launchList();
        JSONArray sounds = shippedSounds(main);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < sounds.length(); i++) {
            expected.add(sounds.getJSONObject(i).getString("title"));
        }
        // With RANDOM_LIST at its default "0", rows must match the asset's titles one to one, in
        // order.
        assertEquals(expected, titles(soundList(main), R.id.txtRingtone));
    }

    @Test
    public void randomListSettingReversesTheShippedOrder() {
        // The value is saved here and restored in finally. The static would otherwise reorder the
        // list for later tests.
        String order = SettingsAlien.RANDOM_LIST;
        SettingsAlien.RANDOM_LIST = "1";
        try {
            MainActivity main = launchList();
            // These are the four shipped titles in reverse asset order, so editing Ringtone.json
            // means editing this list.
            assertEquals(Arrays.asList("Burrow Thump", "Carrot Crunch", "Bunny Squeak", "Rabbit Hop"), titles(soundList(main), R.id.txtRingtone));
        } finally {
            SettingsAlien.RANDOM_LIST = order;
        }
    }

    @Test
    public void playButtonPlaysStopsAndSwitchesWithAnInterstitialEveryInterval() {
        // Media info and state checks stand for the device's decoder and player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MainActivity main = launchList();

        tap(main, 0, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
        assertEquals("rabbit_hop.mp3", RingtoneAdapter.LINK_AUDIO);
        // The playing row's button switches from the play icon to the pause icon.
        assertEquals(R.drawable.ic_pause, icon(main, 0, R.id.btPlay));

        // Tapping the title of the playing row also stops it and restores the play icon.
        tap(main, 0, R.id.txtRingtone);
        assertFalse(MainActivity.player.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(main, 0, R.id.btPlay));

        tap(main, 0, R.id.btPlay);
        // Starting row 1 while row 0 plays switches the sound and puts row 0's icon back to play.
        tap(main, 1, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
        assertEquals("bunny_squeak.mp3", RingtoneAdapter.LINK_AUDIO);
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(main, 0, R.id.btPlay));
        assertEquals(R.drawable.ic_pause, icon(main, 1, R.id.btPlay));

        tap(main, 1, R.id.btPlay);
        // Each play-then-stop pair raises COUNTER until it reaches INTERVAL. The loop does not
        // assume how many plays the steps above already counted.
        while (SettingsAlien.COUNTER < SettingsAlien.INTERVAL) {
            tap(main, 1, R.id.btPlay);
            tap(main, 1, R.id.btPlay);
        }
        // This play finds COUNTER at INTERVAL. Sound starts, a dialog shows and COUNTER goes back
        // to 0, but no interstitial call is made yet.
        tap(main, 1, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
        assertEquals(0, interstitials());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SettingsAlien.COUNTER);
        // The dialog closes after three seconds, and only then is the AdMob interstitial called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").get(0).msg.startsWith("ShowIntertitialAdmob"));

        // The sound has finished on its own by now; a tap plays it again.
        assertEquals(R.drawable.ic_baseline_play_circle_outline_24, icon(main, 1, R.id.btPlay));
        tap(main, 1, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
    }

    @Test
    public void loopBoxStopsThePlayAndLoopsTheNextOne() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = launchList();
        // The box lives in the list screen and drives the static RecentFragment.loop.
        CheckBox loopBox = main.findViewById(R.id.switchLoop);
        tap(main, 0, R.id.btPlay);

        // Checking the box stops the sound now playing. Looping applies only from the next play
        // on.
        loopBox.performClick();
        assertFalse(MainActivity.player.isPlaying());
        assertTrue(RecentFragment.loop);
        assertTrue(loopBox.isChecked());
        tap(main, 0, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
        assertTrue(MainActivity.player.isLooping());

        loopBox.performClick();
        assertFalse(RecentFragment.loop);
        assertFalse(loopBox.isChecked());
        // After unchecking, the next play no longer loops.
        tap(main, 0, R.id.btPlay);
        assertTrue(MainActivity.player.isPlaying());
        assertFalse(MainActivity.player.isLooping());
    }

    private static List<String> search(MainActivity main, String query) {
        ((EditText) main.findViewById(R.id.edt_search_text)).setText(query);
        shadowOf(Looper.getMainLooper()).idle();
        return titles(soundList(main), R.id.txtRingtone);
    }

    @Test
    public void searchFiltersByTitleOrAssetPathAndClearingRestoresAll() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = launchList();
        List<String> all = titles(soundList(main), R.id.txtRingtone);
        tap(main, 0, R.id.btPlay);

        // "Bun" matches one title. Row 0 keeps playing after filtering and is not switched.
        assertEquals(Arrays.asList("Bunny Squeak"), search(main, "Bun"));
        // Rebinding the selected row for a search neither stops nor switches the sound.
        assertTrue(MainActivity.player.isPlaying());
        assertEquals("rabbit_hop.mp3", RingtoneAdapter.LINK_AUDIO);
        // "Bu" matches two titles, kept in list order.
        assertEquals(Arrays.asList("Bunny Squeak", "Burrow Thump"), search(main, "Bu"));
        // "crunch.mp3" matches by asset path, not title.
        assertEquals(Arrays.asList("Carrot Crunch"), search(main, "crunch.mp3"));
        assertEquals(Collections.emptyList(), search(main, "zebra"));
        // No match gives no rows, and an empty query brings back every row in its first order.
        assertEquals(all, search(main, ""));
    }

    @Test
    public void favouriteIsStoredShownAndKeptAcrossARestart() {
        MainActivity main = launchList();
        // The row's imgFav background shows the state: the check icon marks a favourite, the radio
        // icon a sound not chosen.
        int favourite = R.drawable.ic_baseline_check_circle_outline_24;
        int notFavourite = R.drawable.ic_baseline_radio_button_checked_24;
        assertEquals(notFavourite, icon(main, 0, R.id.imgFav));
        assertEquals(Collections.emptyList(), titles(FavoriteFragment.recyclerView, android.R.id.text1));

        // Each tap toggles the row's favourite and refreshes the favourite list below at once.
        tap(main, 0, R.id.imgFav);
        assertEquals(favourite, icon(main, 0, R.id.imgFav));
        assertEquals(Arrays.asList("Rabbit Hop"), titles(FavoriteFragment.recyclerView, android.R.id.text1));
        tap(main, 2, R.id.imgFav);
        tap(main, 3, R.id.imgFav);
        // Rows 2 and 3 are added, then row 2 is removed again. The stored list keeps insertion
        // order: Rabbit Hop, then Burrow Thump.
        tap(main, 2, R.id.imgFav);
        assertEquals(notFavourite, icon(main, 2, R.id.imgFav));
        assertEquals(Arrays.asList("Rabbit Hop", "Burrow Thump"), titles(FavoriteFragment.recyclerView, android.R.id.text1));

        // A second launch reads the same SharedPreferences. Icons and list are rebuilt from
        // storage and matched to rows by Ringtone.equals.
        MainActivity restarted = launchList();
        assertEquals(favourite, icon(restarted, 0, R.id.imgFav));
        assertEquals(notFavourite, icon(restarted, 1, R.id.imgFav));
        assertEquals(notFavourite, icon(restarted, 2, R.id.imgFav));
        assertEquals(favourite, icon(restarted, 3, R.id.imgFav));
        assertEquals(Arrays.asList("Rabbit Hop", "Burrow Thump"), titles(FavoriteFragment.recyclerView, android.R.id.text1));
    }

    /**
     * Depth-first search of a view tree for the first ListView. It returns null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void rowMenuSetsTheSoundAsRingtoneAlarmAndNotification() throws Exception {
        MainActivity main = launchList();
        JSONArray sounds = shippedSounds(main);
        // Row i is set as kinds[i], so each kind is tried with a different sound.
        String[] kinds = {"ringtone", "alarm", "notification"};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        for (int i = 0; i < kinds.length; i++) {
            tap(main, i, R.id.btMenu);
            // Opening a row's menu asks for WRITE_EXTERNAL_STORAGE.
            assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ListView menu = findList(popup.getContentView());
            // The menu always lists the same three actions. Item i reads "Set as " plus kinds[i].
            assertEquals(3, menu.getCount());
            assertEquals("Set as " + kinds[i], menu.getItemAtPosition(i).toString());
            menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            // Idling three seconds runs the posted and delayed steps of the action before anything
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            String asset = sounds.getJSONObject(i).getString("audio_link");
            File copy = new File(MainActivity.dir, asset);
            // The asset is copied byte for byte into MainActivity.dir under its asset name.
            assertArrayEquals(main.getAssets().open(asset).readAllBytes(), Files.readAllBytes(copy.toPath()));
            // The new default for the type is a media entry titled after the sound, whose content
            // is the same bytes.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(main, types[i]);
            try (Cursor row = main.getContentResolver().query(uri, new String[]{"title"}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(sounds.getJSONObject(i).getString("title"), row.getString(0));
            }
            assertArrayEquals(main.getAssets().open(asset).readAllBytes(), main.getContentResolver().openInputStream(uri).readAllBytes());
            assertEquals("Success set as " + kinds[i], ShadowToast.getTextOfLatestToast());
            // Each set action makes one interstitial call, so after kind i the count is i + 1.
            assertEquals(i + 1, interstitials());
        }

        // A copy that cannot be written leaves the ringtone as it was and says so.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        // dir now names a folder that does not exist, so copying into it fails.
        MainActivity.dir = new File(main.getCacheDir(), "unmounted");
        tap(main, 3, R.id.btMenu);
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Failed set as ringtone", ShadowToast.getTextOfLatestToast());
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        // The failed attempt added no media row; only the three made in the loop exist.
        try (Cursor rows = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(kinds.length, rows.getCount());
        }
    }

    @Test
    public void backButtonOpensTheMenuWithAnInterstitialAndTheAdSlotAsksForItsAd() {
        MainActivity main = launchList();
        // Opening the list screen requests a medium AdMob native ad.
        assertTrue(ShadowLog.getLogsForTag("AliendroidNative").get(0).msg.startsWith("MediumNativeAdmob"));

        // Back starts the menu as a new activity and calls the AdMob interstitial.
        main.findViewById(R.id.backButton).performClick();
        assertEquals(ActivityMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").get(0).msg.startsWith("ShowIntertitialAdmob"));
    }
}
