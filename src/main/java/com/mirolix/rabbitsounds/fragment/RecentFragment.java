/*
 * Shows a searchable single-column list of ringtones read from the bundled Ringtone.json asset,
 * with a loop toggle, a back button to the menu screen and ad slots picked by the configured
 * provider. onViewCreated wires the views, then ambildata parses the asset text from
 * loadJSONFromAsset into recentLists, wraps the list in a RingtoneAdapter and may reorder it
 * according to SettingsAlien.RANDOM_LIST. Every change in the search box is passed to the
 * adapter's filter. Playback lives in MainActivity.player, which the loop toggle stops and
 * replaces. loadUrlData parses the same JSON layout from a network response using Volley.
 */
package com.mirolix.rabbitsounds.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidBanner;
import com.aliendroid.alienads.AliendroidIntertitial;
import com.aliendroid.alienads.AliendroidNative;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirolix.rabbitsounds.ActivityMenu;
import com.mirolix.rabbitsounds.MainActivity;
import com.mirolix.rabbitsounds.R;
import com.mirolix.rabbitsounds.adapter.RingtoneAdapter;
import com.mirolix.rabbitsounds.config.SettingsAlien;
import com.mirolix.rabbitsounds.model.Ringtone;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentFragment extends Fragment {

    private RecyclerView recRecent;
    private RingtoneAdapter adapter;
    /**
     * currentPlayItem and loop are static, so their state is shared with other classes instead of
     * belonging to one fragment instance. The loop box belongs to this fragment's view.
     */
    public static int currentPlayItem = RecyclerView.NO_POSITION;
    /**
     * Its checked state is set by the click handler to mirror loop, so the box and the static flag
     * change together.
     */
    public CheckBox switchLoop;
    public static Boolean loop = false;
    /**
     * Backing list for the adapter; ambildata appends to it, so it must exist before ambildata
     * runs, as onViewCreated arranges.
     */
    ArrayList<Ringtone> recentLists;
    /**
     * Cached in onViewCreated and used by loadJSONFromAsset to reach the assets, so that method
     * depends on onViewCreated having run first.
     */
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes such as rotation; the view is
        // still inflated again each time.
        setRetainInstance(true);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recRecent = view.findViewById(R.id.recImage);
        // Tells RecyclerView that changes to adapter content do not change its own size, so it can
        // skip relaying out its parent.
        recRecent.setHasFixedSize(true);

        // A span count of 1 makes the grid a single vertical column.
        recRecent.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recentLists = new ArrayList<>();
        activity = getActivity();
        switchLoop = view.findViewById(R.id.switchLoop);
        // Must come after recRecent and recentLists are assigned, since it appends to the list and
        // sets the adapter on the view; the search listener below uses the adapter this call
        // creates.
        ambildata();
        switchLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the current playback before toggling the loop mode
                if (MainActivity.player != null) {
                    // Releasing frees the old player's resources, and a fresh MediaPlayer is
                    // stored so MainActivity.player is not left pointing at a released instance.
                    MainActivity.player.stop();
                    MainActivity.player.release();
                    MainActivity.player = new MediaPlayer();
                }

                // Flips the static flag and sets the box to match it, so the box follows loop
                // rather than its own toggle; with loop false a click leaves the box checked and
                // loop true, and the next click clears both.
                if (loop) {
                    switchLoop.setChecked(false);
                    loop = false;
                } else {
                    switchLoop.setChecked(true);
                    loop = true;
                }
            }
        });

        EditText edtSearchText = view.findViewById(R.id.edt_search_text);
        LinearLayout backButton = view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu activity, then asks for an interstitial ad.
                startActivity(new Intent(getActivity(), ActivityMenu.class));
                showInterst();
            }
        });


        // Each callback hands the text it receives to the adapter's filter; afterTextChanged
        // receives the finished text, so the last filtering of each edit uses the current query.
        edtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                adapter.getFilter().filter(s);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });

        RelativeLayout layAds = view.findViewById(R.id.layAds);
        // Chooses one ad format for layAds from the configured provider string, passing main and
        // backup unit ids plus SELECT_BACKUP_ADS; some providers get a medium native ad, the rest
        // a small banner, and a value matching no case leaves the slot empty.
        switch (SettingsAlien.SELECT_ADS) {
            case "ADMOB":
                AliendroidNative.MediumNativeAdmob(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVE, SettingsAlien.BACKUP_ADS_NATIVE, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                break;
            case "GOOGLE-ADS":
                AliendroidBanner.SmallBannerGoogleAds(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "FACEBOOK":
                AliendroidNative.MediumNativeFan(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVE, SettingsAlien.BACKUP_ADS_NATIVE);
                break;
            case "STARTAPP":
                AliendroidNative.MediumNativeStartApp(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVE, SettingsAlien.BACKUP_ADS_NATIVE);
                break;

            case "UNITY":
                AliendroidBanner.SmallBannerUnity(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-D":
                AliendroidBanner.SmallBannerApplovinDis(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-M":
                AliendroidNative.MediumNativeMax(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVE, SettingsAlien.BACKUP_ADS_NATIVE);
                break;
            case "IRON":
                AliendroidBanner.SmallBannerIron(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "MOPUB":
                AliendroidBanner.SmallBannerMopub(getActivity(), layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Fetches the ringtone list over HTTP and parses it like ambildata; Volley delivers both
     * callbacks on the main thread, so touching the RecyclerView inside them is allowed.
     */
    private void loadUrlData() {
        String url = "https://ringtones.example/uploads/demo/draw/draw.json";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a top-level object whose "Item" array holds objects with id, title
                    // and audio_link; a missing key throws JSONException, which stops the loop but
                    // keeps the ringtones already appended.
                    JSONArray jsonArray = jsonObject.getJSONArray("Item");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        Ringtone ringtone = new Ringtone(data.getInt("id"), data.getString("title"), data.getString("audio_link"), false);
                        recentLists.add(ringtone);
                    }
                    adapter = new RingtoneAdapter(getContext(), recentLists);
                    recRecent.setAdapter(adapter);

                    // Reorders recentLists after the adapter is created: "2" shuffles it, "1"
                    // reverses it, and any other value keeps file order; for example A, B, C with
                    // "1" becomes C, B, A.
                    if (SettingsAlien.RANDOM_LIST.equals("2")) {
                        Collections.shuffle(recentLists);
                    } else if (SettingsAlien.RANDOM_LIST.equals("1")) {
                        Collections.reverse(recentLists);
                    }

                } catch (JSONException e) {
                    // The parse error is sent to Crashlytics and printed; no adapter is set if the
                    // failure happened inside the loop.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error's description in a short toast.
                Toast.makeText(getActivity(), "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Builds a new request queue for this single request and enqueues it; the call returns at
        // once and the callbacks run later.
        Volley.newRequestQueue(getActivity()).add(request);
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * with no active network getActiveNetworkInfo returns null and the result is false.
     */
    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        return (activeNetwork != null) && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    /**
     * Reads the whole asset into one byte buffer sized from available() and decodes it as UTF-8;
     * if the asset cannot be opened or read, the error is recorded and null is returned.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("Ringtone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void ambildata() {
        try {
            // Parses the asset text with the same "Item" layout and fields that loadUrlData
            // expects.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray = obj.getJSONArray("Item");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                Ringtone ringtone = new Ringtone(data.getInt("id"), data.getString("title"), data.getString("audio_link"), false);
                recentLists.add(ringtone);
            }
            adapter = new RingtoneAdapter(getContext(), recentLists);
            recRecent.setAdapter(adapter);

            // Same reordering rule as in loadUrlData, applied after the adapter has been set on
            // the view.
            if (SettingsAlien.RANDOM_LIST.equals("2")) {
                Collections.shuffle(recentLists);
            } else if (SettingsAlien.RANDOM_LIST.equals("1")) {
                Collections.reverse(recentLists);
            }

        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // On malformed JSON the error is recorded and shown in a long toast; entries parsed
            // before the failure stay in recentLists, but the adapter is not created.
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void showInterst() {
        // Shows an interstitial from the same configured provider used for the ad slot; each -NB
        // value calls the same method as the value without that suffix, and an unmatched value
        // shows nothing.
        switch (SettingsAlien.SELECT_ADS) {
            case "ADMOB":
                AliendroidIntertitial.ShowIntertitialAdmob(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                break;
            case "GOOGLE-ADS":
                AliendroidIntertitial.ShowIntertitialGoogleAds(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "FACEBOOK":
                AliendroidIntertitial.ShowIntertitialFAN(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "STARTAPP":
                AliendroidIntertitial.ShowIntertitialSartApp(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;

            case "UNITY":
                AliendroidIntertitial.ShowIntertitialUnity(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-D":
                AliendroidIntertitial.ShowIntertitialApplovinDis(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-M":
                AliendroidIntertitial.ShowIntertitialApplovinMax(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-D-NB":
                AliendroidIntertitial.ShowIntertitialApplovinDis(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "APPLOVIN-M-NB":
                AliendroidIntertitial.ShowIntertitialApplovinMax(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "IRON":
                AliendroidIntertitial.ShowIntertitialIron(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;
            case "MOPUB":
                AliendroidIntertitial.ShowIntertitialMopub(getActivity(), SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, 0);
                break;

        }

    }


}
