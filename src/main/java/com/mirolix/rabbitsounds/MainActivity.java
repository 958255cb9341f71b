/*
 * Hosts the sound list and sets two statics that its fragments and adapters read. One is a new
 * MediaPlayer. The other is the app-specific external ringtones folder that set-as copies go into.
 */
package com.mirolix.rabbitsounds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    /**
     * The one player of the sound list, shared by its rows; it is never null while the list shows.
     */
    public static MediaPlayer player;
    /**
     * The folder that sounds are copied into before they are set as ringtone, alarm or notification.
     */
    public static File dir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics are set before setContentView, so the fragments the layout creates find
        // them in place.
        player = new MediaPlayer();
        // getExternalFilesDir gives null when shared storage is not available, so dir can be null.
        dir = getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
        // The layout holds RecentFragment and, below it, FavoriteFragment.
        setContentView(R.layout.activity_main);
    }
}
