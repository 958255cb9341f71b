/*
 * Opening screen of the app. Its one control, the btStart button, starts MainActivity with an
 * explicit intent. The menu is never finished, so it stays under the list on the back stack.
 */
package com.mirolix.rabbitsounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMenu.this, MainActivity.class));
            }
        });
    }
}
