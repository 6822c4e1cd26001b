/*
 * Wires the home screen's buttons in onCreate: five of them each start one screen through
 * OpenOnClick, and two pass the activity to EUGeneralClass to rate or share the app. Back is
 * routed to EUGeneralClass.ExitDialog instead of the default handling.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: opens each part of the app and offers rating and sharing; back asks before the
 * app exits.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        OpenOnClick(R.id.main_btn_voice_to_text, VoiceToTextActivity.class);
        OpenOnClick(R.id.main_btn_translator, TranslatorActivity.class);
        OpenOnClick(R.id.main_btn_learn, EnglishTeluguActivity.class);
        OpenOnClick(R.id.main_btn_favourite, FavouriteActivity.class);
        OpenOnClick(R.id.main_btn_pronunciation, PronunciationActivity.class);

        findViewById(R.id.main_btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EUGeneralClass.RateApp(MainActivity.this);
            }
        });
        findViewById(R.id.main_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EUGeneralClass.ShareApp(MainActivity.this);
            }
        });
    }

    /**
     * Binds one button to start the given activity class; screen is final because the anonymous
     * listener keeps it for every later click.
     */
    private void OpenOnClick(int button_id, final Class<?> screen) {
        findViewById(button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * super.onBackPressed is not called, so back by itself never finishes this screen; what
     * ExitDialog does decides that.
     */
    @Override
    public void onBackPressed() {
        EUGeneralClass.ExitDialog(MainActivity.this, MainActivity.this);
    }
}
