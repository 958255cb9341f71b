/*
 * Shows a list of bundled sound assets, one row each with a title, a favorite toggle, a play
 * button and a popup menu. A tap on the play button or the title stores selected_position and
 * tapped, then notifies the old and new rows. The rebind of the selected row starts or stops the
 * shared player held in MainActivity.player and counts plays toward an interstitial. The favorite
 * toggle writes through SharedPreference and installs a fresh adapter on FavoriteFragment's list.
 * The menu stops any sound, copies the asset into MainActivity.dir, registers the copy with
 * MediaStore and, after a three-second dialog, makes it the default ringtone, alarm or
 * notification sound. items and mFilteredList are static, so every instance of this adapter shares
 * them.
 */
package com.mirolix.rabbitsounds.adapter;

import static com.mirolix.rabbitsounds.config.SettingsAlien.BACKUP_ADS_INTER;
import static com.mirolix.rabbitsounds.config.SettingsAlien.HIGH_PAYING_KEYWORD1;
import static com.mirolix.rabbitsounds.config.SettingsAlien.HIGH_PAYING_KEYWORD2;
import static com.mirolix.rabbitsounds.config.SettingsAlien.HIGH_PAYING_KEYWORD3;
import static com.mirolix.rabbitsounds.config.SettingsAlien.HIGH_PAYING_KEYWORD4;
import static com.mirolix.rabbitsounds.config.SettingsAlien.HIGH_PAYING_KEYWORD5;
import static com.mirolix.rabbitsounds.config.SettingsAlien.MAIN_ADS_INTER;
import static com.mirolix.rabbitsounds.config.SettingsAlien.SELECT_ADS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.mirolix.rabbitsounds.MainActivity;
import com.mirolix.rabbitsounds.R;
import com.mirolix.rabbitsounds.config.SettingsAlien;
import com.mirolix.rabbitsounds.config.SharedPreference;
import com.mirolix.rabbitsounds.fragment.FavoriteFragment;
import com.mirolix.rabbitsounds.fragment.RecentFragment;
import com.mirolix.rabbitsounds.model.Ringtone;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads and writes static state owned by other screens: MainActivity.player,
 * RecentFragment.currentPlayItem and RecentFragment.loop, and FavoriteFragment's list fields.
 * Playback here and on those screens goes through the same player object.
 */
public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.PostViewHolder> {
    /**
     * Request code sent with the storage permission request, so the activity's permission-result
     * callback can tell this request apart.
     */
    private static final int REQUEST = 112;
    /**
     * NO_POSITION means no row is selected. A row index here marks the row whose rebind after a
     * tap starts or stops playback.
     */
    int selected_position = RecyclerView.NO_POSITION;
    /**
     * Set by a tap and cleared by the rebind it causes, so a rebind from scrolling, a filter
     * result or a data change neither starts nor stops playback.
     */
    boolean tapped = false;
    /**
     * Full, unfiltered list. The filter always searches this list, never the current filtered one.
     */
    public static ArrayList<Ringtone> items;
    /**
     * Rows actually shown and indexed by position. It starts as the same object as items, and
     * publishResults replaces it with each filter result.
     */
    public static ArrayList<Ringtone> mFilteredList;
    public static String height, width, LINK_AUDIO="", TITLE_AUDIO="";
    public static int selectFrame = 0;
    /**
     * Descriptor of the asset being loaded into the player. It is closed once setDataSource has
     * taken the file.
     */
    private AssetFileDescriptor descriptor;
    /**
     * Row whose sound was last loaded into the player. It starts at NO_POSITION, and
     * onBindViewHolder compares it with the tapped row to tell a switch to another sound from a
     * stop.
     */
    private int playingPosition;
    private PostViewHolder playingHolder;
    /**
     * Needs to be an Activity, since the permission request and every interstitial call cast it to
     * Activity.
     */
    private final Context context;
    /**
     * Store of favorite sounds, read on each bind and written by the favorite toggle.
     */
    SharedPreference sharedPreference;

    /**
     * Because both lists are static, constructing a new adapter replaces the rows seen by any
     * older instance. Until a filter runs, items and mFilteredList are one list, so every row
     * shows.
     */
    public RingtoneAdapter(Context context, ArrayList<Ringtone> items) {
        this.context = context;
        RingtoneAdapter.items = items;
        mFilteredList = items;
        sharedPreference = new SharedPreference();
        playingPosition = RecyclerView.NO_POSITION;
    }
    @NonNull
    @Override
    public RingtoneAdapter.PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_rintone, parent, false);
        return new RingtoneAdapter.PostViewHolder(view);
    }

    @SuppressLint({"RecyclerView", "CommitPrefEdits"})
    @Override
    public void onBindViewHolder(@NonNull RingtoneAdapter.PostViewHolder holder, final int position) {
        // Positions index the filtered list, so after a search position 0 is the first match, not
        // the first sound.
        Ringtone item = mFilteredList.get(position);
        holder.postTitle.setText(item.getTitle());
        // The stored favorites are read and scanned on every bind. The tag set below records the
        // state the favorite click handler reads, so a click does not need to query the store
        // again.
        if (checkFavoriteItem(mFilteredList.get(position))) {
            holder.imgFav.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
            holder.imgFav.setTag("red");
        } else {
            holder.imgFav.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
            holder.imgFav.setTag("gray");
        }
        holder.btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request runs asynchronously, so the menu below opens at once
                // whether or not the permission is granted.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST);
                }

                // These restricted appcompat classes build the popup by hand so that
                // setForceShowIcon can make the menu items show their icons.
                @SuppressLint("RestrictedApi") MenuBuilder menuBuilder = new MenuBuilder(view.getContext());
                MenuInflater inflater = new MenuInflater(view.getContext());
                inflater.inflate(R.menu.main_menu, menuBuilder);
                @SuppressLint("RestrictedApi") MenuPopupHelper optionsMenu = new MenuPopupHelper(context,menuBuilder,view);
                optionsMenu.setForceShowIcon(true);

                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
                        // Returning true marks the three handled items as consumed. Any other id
                        // returns false and is left to the default handling.
                        switch (menuItem.getItemId()) {
                            case R.id.mn_ringtone :
                                // The current sound is stopped and the player replaced before the
                                // file is copied and registered. This keeps the shared player idle
                                // for the next tap and sets currentPlayItem back to NO_POSITION
                                // for no item.
                                if (MainActivity.player != null) {
                                    RecentFragment.currentPlayItem = RecyclerView.NO_POSITION;
                                    holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
                                    MainActivity.player.stop();
                                    MainActivity.player.release();
                                    MainActivity.player = null;
                                    MainActivity.player = new MediaPlayer();
                                }
                                // LINK_AUDIO holds the asset path of the sound and TITLE_AUDIO its
                                // title. Both are static, so the last row that played or opened
                                // the menu sets them for every adapter.
                                LINK_AUDIO = item.getContent();
                                TITLE_AUDIO = item.getTitle();
                                Log.i("adslog", "onMenuItemSelected: linkAudio "+LINK_AUDIO);
                                Log.i("adslog", "onMenuItemSelected: TITLE_AUDIO "+TITLE_AUDIO);
                                setringtone(LINK_AUDIO, TITLE_AUDIO);
                                return true;
                            // Same stop-and-replace of the shared player as for a ringtone,
                            // followed by the alarm setter.
                            case R.id.mn_alarm :
                                if (MainActivity.player != null) {
                                    RecentFragment.currentPlayItem = RecyclerView.NO_POSITION;
                                    holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
                                    MainActivity.player.stop();
                                    MainActivity.player.release();
                                    MainActivity.player = null;
                                    MainActivity.player = new MediaPlayer();

                                }
                                LINK_AUDIO = item.getContent();
                                TITLE_AUDIO = item.getTitle();
                                setalarm(LINK_AUDIO, TITLE_AUDIO);
                                return true;
                            // Same stop-and-replace as above, followed by the notification setter.
                            // This branch does not change this row's play icon.
                            case R.id.mn_notif :
                                if (MainActivity.player != null) {

                                    RecentFragment.currentPlayItem = RecyclerView.NO_POSITION;
                                    MainActivity.player.stop();
                                    MainActivity.player.release();
                                    MainActivity.player = null;
                                    MainActivity.player = new MediaPlayer();
                                }
                                LINK_AUDIO = item.getContent();
                                TITLE_AUDIO = item.getTitle();
                                setnotif(LINK_AUDIO, TITLE_AUDIO);
                                return true;
                            default :
                                return false;
                        }
                    }
                    @Override
                    public void onMenuModeChange(MenuBuilder menu) { }
                });
                optionsMenu.show();
            }

        });

        // The tag, "gray" or "red", decides whether this click adds or removes the favorite. After
        // the store changes, the favorites are read again and a new FavoritesAdapter is set on
        // FavoriteFragment.recyclerView, so that static view needs to exist already.
        holder.imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.imgFav.getTag().toString().equalsIgnoreCase("gray")) {
                    sharedPreference.addFavorite(context, mFilteredList.get(position));
                    holder.imgFav.setTag("red");
                    holder.imgFav.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
                    FavoriteFragment.favoriteLists = sharedPreference.getFavorites(context);
                    FavoriteFragment.adapter = new FavoritesAdapter(context, FavoriteFragment.favoriteLists);
                    FavoriteFragment.recyclerView.setAdapter(FavoriteFragment.adapter);
                }else {
                    // Removal goes through SharedPreference with the item at the captured bind
                    // position.
                    sharedPreference.removeFavorite(context, mFilteredList.get(position));
                    holder.imgFav.setTag("gray");
                    holder.imgFav.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    FavoriteFragment.favoriteLists = sharedPreference.getFavorites(context);
                    FavoriteFragment.adapter = new FavoritesAdapter(context, FavoriteFragment.favoriteLists);
                    FavoriteFragment.recyclerView.setAdapter(FavoriteFragment.adapter);
                }
            }
        });

        // Only the rebind that a tap causes runs this block for the selected row. It starts
        // playback when the shared player is idle and stops it when it is playing, so tapping the
        // same row twice plays and then stops.
        if (selected_position == position && tapped) {
            tapped = false;
            RecentFragment.currentPlayItem = position;
            selectFrame = 0;
            LINK_AUDIO = item.getContent();
            TITLE_AUDIO = item.getTitle();
            Log.v("adslog", "onBindViewHolder: isplay "+MainActivity.player.isPlaying());
            // MainActivity.player must not be null here. The stop branch below replaces it with a
            // new MediaPlayer because a released player cannot be reused, so the next tap finds an
            // idle player that accepts a data source. While another row plays, this row switches
            // to its own sound instead of stopping.
            if (!MainActivity.player.isPlaying() || playingPosition != position){
                // Show an interstitial every INTERVAL plays
                if (SettingsAlien.COUNTER >= SettingsAlien.INTERVAL) {
                    // The spinner stays up for three seconds. Only onFinish acts: it dismisses the
                    // dialog and shows the interstitial. The timer does not block, so the sound
                    // below starts loading while the dialog is still visible.
                    ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Load Ads Intertitial");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) { }

                        @Override
                        public void onFinish() {
                            progressDialog.dismiss();
                            // SELECT_ADS picks which ad-library call runs, with the main and
                            // backup unit ids. The -NB variants call the same methods as their
                            // plain counterparts, and an unmatched value shows no ad.
                            switch (SELECT_ADS) {
                                case "GOOGLE-ADS":
                                    AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "ADMOB":
                                    AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0, HIGH_PAYING_KEYWORD1, HIGH_PAYING_KEYWORD2, HIGH_PAYING_KEYWORD3, HIGH_PAYING_KEYWORD4, HIGH_PAYING_KEYWORD5);
                                    break;
                                case "FACEBOOK":
                                    AliendroidIntertitial.ShowIntertitialFAN((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER,  0);
                                    break;
                                case "IRON":
                                    AliendroidIntertitial.ShowIntertitialIron((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-M":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-D":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-M-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "APPLOVIN-D-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "UNITY":
                                    AliendroidIntertitial.ShowIntertitialUnity((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "STARTAPP":
                                    AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                                case "MOPUB":
                                    AliendroidIntertitial.ShowIntertitialMopub((Activity) context, "", MAIN_ADS_INTER, BACKUP_ADS_INTER, 0);
                                    break;
                            }
                        }
                    }.start();
                    // Worked example with INTERVAL 3 and COUNTER starting at 0: plays one to three
                    // raise COUNTER to 1, 2 and 3. On the fourth play 3 >= 3, so the ad shows and
                    // COUNTER goes back to 0. An ad therefore comes every INTERVAL + 1 plays.
                    SettingsAlien.COUNTER = 0;
                } else {
                    SettingsAlien.COUNTER++;
                }

                try {
                    // openFd works only for assets stored uncompressed in the package. For any
                    // other asset it throws, and the catch below takes over.
                    descriptor = context.getAssets().openFd(LINK_AUDIO);
                    // reset brings a player that still plays another row, or has finished a
                    // sound, back to the idle state that setDataSource needs.
                    MainActivity.player.reset();
                    MainActivity.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The current-row markers change only after setDataSource succeeds, so a
                    // failed load leaves them pointing at the previous sound.
                    RecentFragment.currentPlayItem = position;
                    playingPosition = position;
                    // The player keeps its own reference to the file once setDataSource returns,
                    // so the descriptor can be closed before prepare.
                    descriptor.close();
                    // prepare is synchronous and runs on the main thread. start has to come after
                    // it, or the player rejects the call.
                    MainActivity.player.prepare();
                    MainActivity.player.setVolume(1f, 1f);
                    holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_pause));
                    MainActivity.player.start();
                    Log.i("adslog", "onBindViewHolder: loop "+RecentFragment.loop);
                    // Looping is applied after start and affects the sound now playing. While
                    // looping is on, the completion listener below does not fire.
                    MainActivity.player.setLooping(RecentFragment.loop);
                    // When the sound ends on its own, this holder goes back to the play icon.
                    MainActivity.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Log.e("adslog", "onCompletion: " );
                            holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
                        }
                    });
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }else {
                MainActivity.player.stop();
                MainActivity.player.release();
                MainActivity.player = new MediaPlayer();
                // The loop flag is carried over to the fresh player. The next start sets it again
                // in any case.
                MainActivity.player.setLooping(RecentFragment.loop);
                holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
            }
        } else{
            // Every other bind shows the play icon. This includes the previously selected row,
            // which the tap handler notifies, and that is how its pause icon is cleared.
            holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
        }
    }

    private void updateNonPlayingView(RingtoneAdapter.PostViewHolder holder) {
        holder.btplay.setBackground(context.getResources().getDrawable(R.drawable.ic_baseline_play_circle_outline_24));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of an exception.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    /**
     * An empty query puts the full items list back. Any other query is matched against the full
     * items list, so deleting a letter brings back the rows that match again.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on a worker thread, so the result goes only into filterResults and
                // mFilteredList, which the RecyclerView is reading, changes in publishResults.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Ringtone> result;
                if (charString.isEmpty()) {
                    // An empty query hands back items itself, not a copy, so the two static lists
                    // become the same object again.
                    result = items;
                } else {
                    ArrayList<Ringtone> filteredList = new ArrayList<>();
                    for (Ringtone posts : items) {
                        // Title, content and query are all lowercased, so the match ignores case.
                        if (posts.getTitle().toLowerCase().contains(charString) || posts.getContent().toLowerCase().contains(charString)) {
                            filteredList.add(posts);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            //run on ui thread from here
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The values always come from performFiltering above, which stores only
                // ArrayList<Ringtone>. notifyDataSetChanged then rebinds every visible row against
                // the new list.
                mFilteredList = (ArrayList<Ringtone>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static inner class, so its click handler can set the adapter's selection fields and call
     * notifyItemChanged.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView postTitle;
        ImageView imgFav;
        Button btMenu;
        Button btplay;

        public PostViewHolder(View itemView) {
            super(itemView);
            postTitle = itemView.findViewById(R.id.txtRingtone);
            btMenu = itemView.findViewById(R.id.btMenu);
            imgFav = itemView.findViewById(R.id.imgFav);
            btplay = itemView.findViewById(R.id.btPlay);
            // The play button and the title share one click handler, so tapping either one plays
            // or stops the sound.
            btplay.setOnClickListener(this);
            postTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data is
            // changing. Returning early keeps a bad index out of selected_position.
            if (getAdapterPosition()==RecyclerView.NO_POSITION) return;
            tapped = true;
            // Updating old as well as new positions
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);
        }

    }

    /**
     * Linear scan of the stored favorites using Ringtone.equals, so what counts as the same sound
     * depends on that method. A null or empty store gives false.
     */
    public boolean checkFavoriteItem(Ringtone checkPost) {
        boolean check = false;
        List<Ringtone> favorites = sharedPreference.getFavorites(context);
        if (favorites != null) {
            for (Ringtone post : favorites) {
                if (post.equals(checkPost)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Works in a fixed order: copy the asset to a file, build a MediaStore row, insert it and, on
     * the newest SDKs, write the bytes into that row. A three-second dialog follows, and only then
     * are the system default ringtone and the interstitial set. Each step needs the one before it:
     * the row size comes from the copied file, and the default points at the inserted row's Uri.
     */
    public void setringtone(String linkPath, String title) {
        // The asset path becomes a file name under MainActivity.dir. FileOutputStream truncates,
        // so setting the same sound again overwrites its earlier copy.
        File file = new File(MainActivity.dir, linkPath);
        ContentResolver mCr = context.getContentResolver();
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getAssets().openFd(linkPath);
        } catch (FileNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Closing the input stream closes the asset descriptor too. A failed copy stops here, so
        // no empty file is registered or set.
        try (FileInputStream in = descriptor.createInputStream();
             FileOutputStream out = new FileOutputStream(file)) {
            // Copies in 1 KB chunks until read returns -1. For example, a 2500-byte asset is
            // written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];

            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(context, "Failed set as ringtone", Toast.LENGTH_LONG).show();
            return;
        }
        final ContentValues values = new ContentValues();
        // MediaStore.MediaColumns.DATA
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // MediaStore keeps the file itself here, so the row gets a name and a folder, and
            // the copy is written into the row after the insert.
            values.put("_display_name", file.getName());
            values.put("relative_path", Environment.DIRECTORY_RINGTONES);
        } else {
            // On older SDKs the row simply points at the copied file's absolute path, and the
            // media store reads the sound from there.
            values.put("_data", file.getAbsolutePath());
        }
        values.put("title", title);
        values.put("mime_type", "audio/mpeg");
        // The size is taken after the copy, so it counts the bytes just written.
        values.put("_size", file.length());
        values.put("artist", context.getString(R.string.app_name));
        // All four kind flags are set whichever default is chosen, so the sound is listed in the
        // ringtone, notification, alarm and music pickers.
        values.put("is_ringtone", true);
        values.put("is_notification", true);
        values.put("is_alarm", true);
        values.put("is_music", true);
        try {
            // The collection is picked from the file path: external audio for a path on external
            // storage, internal audio otherwise.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // newUri identifies the inserted row. Both the byte write below and the timer that
            // sets the default use it.
            Uri newUri = mCr.insert(uri, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try (OutputStream media = mCr.openOutputStream(newUri)) {
                    Files.copy(file.toPath(), media);
                }
            }
            //open dialog
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Set as ringtone "+title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    // Without the write-settings permission this throws, and the default stays.
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                    } catch (SecurityException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(context, "Failed set as ringtone", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(context, "Success set as ringtone", Toast.LENGTH_LONG).show();

                    // After a successful set, an interstitial is shown through the provider chosen
                    // by SELECT_ADS. Unlike the play path, an empty string goes in place of the
                    // backup unit id.
                    switch (SELECT_ADS) {
                        case "GOOGLE-ADS":
                            AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "ADMOB":
                            AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, "", MAIN_ADS_INTER, "", 0, HIGH_PAYING_KEYWORD1, HIGH_PAYING_KEYWORD2, HIGH_PAYING_KEYWORD3, HIGH_PAYING_KEYWORD4, HIGH_PAYING_KEYWORD5);
                            break;
                        case "FACEBOOK":
                            AliendroidIntertitial.ShowIntertitialFAN((Activity) context, "", MAIN_ADS_INTER, "",  0);
                            break;
                        case "IRON":
                            AliendroidIntertitial.ShowIntertitialIron((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "UNITY":
                            AliendroidIntertitial.ShowIntertitialUnity((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "STARTAPP":
                            AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "MOPUB":
                            AliendroidIntertitial.ShowIntertitialMopub((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                    }
                }
            }.start();
        } catch (final Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
                t.printStackTrace();
            Toast.makeText(context, "Failed set as ringtone", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as setringtone, but the MediaStore row goes in the alarms folder, the default set
     * is TYPE_ALARM, and the toasts speak of an alarm.
     */
    public void setalarm(String linkPath, String title) {
        File file = new File(MainActivity.dir, linkPath);
        ContentResolver mCr = context.getContentResolver();
        AssetFileDescriptor descriptor = null;
        try {
            descriptor =  context.getAssets().openFd(linkPath);
        } catch (FileNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Same 1 KB copy loop as in setringtone. A failed copy returns before anything is
        // registered.
        try (FileInputStream in = descriptor.createInputStream();
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];

            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(context, "Failed set as alarm", Toast.LENGTH_LONG).show();
            return;
        }
        final ContentValues values = new ContentValues();
        // MediaStore.MediaColumns.DATA
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            values.put("_display_name", file.getName());
            // On the newest SDKs the row is placed in the shared alarms folder, and its bytes are
            // written after the insert below.
            values.put("relative_path", Environment.DIRECTORY_ALARMS);

        } else {
            values.put("_data", file.getAbsolutePath());
        }
        values.put("title", title);
        values.put("mime_type", "audio/mpeg");
        // Measured after the copy, so it is the number of bytes just written.
        values.put("_size", file.length());
        values.put("artist", context.getString(R.string.app_name));
        values.put("is_ringtone", true);
        values.put("is_notification", true);
        values.put("is_alarm", true);
        values.put("is_music", true);

        try {
            // Same collection choice from the path as for a ringtone. The Uri of the new row
            // drives both the write and the default.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Uri newUri = mCr.insert(uri, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try (OutputStream media = mCr.openOutputStream(newUri)) {
                    Files.copy(file.toPath(), media);
                }
            }
            //open dialog
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Set as alarm "+title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                    progressDialog.dismiss();

                    // Without the write-settings permission this throws, and the default stays.
                    try {
                        // Runs after the three-second dialog ends. This replaces the system
                        // default alarm sound with the new row.
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                    } catch (SecurityException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(context, "Failed set as alarm", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(context, "Success set as alarm", Toast.LENGTH_LONG).show();

                    switch (SELECT_ADS) {
                        case "GOOGLE-ADS":
                            AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "ADMOB":
                            AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, "", MAIN_ADS_INTER, "", 0, HIGH_PAYING_KEYWORD1, HIGH_PAYING_KEYWORD2, HIGH_PAYING_KEYWORD3, HIGH_PAYING_KEYWORD4, HIGH_PAYING_KEYWORD5);
                            break;
                        case "FACEBOOK":
                            AliendroidIntertitial.ShowIntertitialFAN((Activity) context, "", MAIN_ADS_INTER, "",  0);
                            break;
                        case "IRON":
                            AliendroidIntertitial.ShowIntertitialIron((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "UNITY":
                            AliendroidIntertitial.ShowIntertitialUnity((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "STARTAPP":
                            AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "MOPUB":
                            AliendroidIntertitial.ShowIntertitialMopub((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                    }
                }
            }.start();
        } catch (final Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            Toast.makeText(context, "Failed set as alarm", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same steps as setringtone, but the MediaStore row goes in the notifications folder, the
     * default set is TYPE_NOTIFICATION, and the toasts speak of a notification.
     */
    public void setnotif(String linkPath, String title) {
        File file = new File(MainActivity.dir, linkPath);
        ContentResolver mCr = context.getContentResolver();
        AssetFileDescriptor descriptor = null;
        try {
            descriptor =  context.getAssets().openFd(linkPath);
        } catch (FileNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Same 1 KB copy loop. The descriptor's stream is closed by the try-with-resources, and a
        // copy failure returns before registration.
        try (FileInputStream in = descriptor.createInputStream();
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];

            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(context, "Failed set as notification", Toast.LENGTH_LONG).show();
            return;
        }

        final ContentValues values = new ContentValues();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            values.put("_display_name", file.getName());
            // On the newest SDKs the row is placed in the shared notifications folder, and its
            // bytes are copied in after the insert.
            values.put("relative_path", Environment.DIRECTORY_NOTIFICATIONS);
        } else {
            values.put("_data", file.getAbsolutePath());
        }
        values.put("title", title);
        values.put("mime_type", "audio/mpeg");
        // Measured after the copy, so the row carries the byte count just written.
        values.put("_size", file.length());
        values.put("artist", context.getString(R.string.app_name));
        values.put("is_ringtone", true);
        values.put("is_notification", true);
        values.put("is_alarm", true);
        values.put("is_music", true);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // The inserted row's Uri is used for the byte write on the newest SDKs and later as
            // the new default notification sound.
            Uri newUri = mCr.insert(uri, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try (OutputStream media = mCr.openOutputStream(newUri)) {
                    Files.copy(file.toPath(), media);
                }
            }
            //open dialog
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Set as notification "+title);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                    progressDialog.dismiss();

                    // Without the write-settings permission this throws, and the default stays.
                    try {
                        // Runs when the three-second dialog ends. This replaces the system default
                        // notification sound with the new row.
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    } catch (SecurityException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(context, "Failed set as notification", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(context, "Success set as notification", Toast.LENGTH_LONG).show();

                    switch (SELECT_ADS) {
                        case "GOOGLE-ADS":
                            AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "ADMOB":
                            AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, "", MAIN_ADS_INTER, "", 0, HIGH_PAYING_KEYWORD1, HIGH_PAYING_KEYWORD2, HIGH_PAYING_KEYWORD3, HIGH_PAYING_KEYWORD4, HIGH_PAYING_KEYWORD5);
                            break;
                        case "FACEBOOK":
                            AliendroidIntertitial.ShowIntertitialFAN((Activity) context, "", MAIN_ADS_INTER, "",  0);
                            break;
                        case "IRON":
                            AliendroidIntertitial.ShowIntertitialIron((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-M-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "APPLOVIN-D-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "UNITY":
                            AliendroidIntertitial.ShowIntertitialUnity((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "STARTAPP":
                            AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                        case "MOPUB":
                            AliendroidIntertitial.ShowIntertitialMopub((Activity) context, "", MAIN_ADS_INTER, "", 0);
                            break;
                    }
                }
            }.start();
        } catch (final Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
            Toast.makeText(context, "Failed set as notification", Toast.LENGTH_LONG).show();
        }
    }
}
