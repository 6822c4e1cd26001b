/*
 * Speech-to-text screen: the mic button starts the system speech recognizer in the language picked
 * from the spinner, and onActivityResult appends the best match to the text box. When the spinner
 * is on Telugu, tapping the box hides the system keyboard and shows an in-app Telugu keyboard
 * view, whose inner listener edits the same EditText. Clear, copy, share and save-to-favourites
 * all act on the box's current text, and favourites go through a confirmation dialog into
 * DBHelper. Back first closes the Telugu keyboard; otherwise it shows the interstitial loaded in
 * onResume, whose callbacks close the screen through BackScreen. The language and userChoice
 * fields are written by the spinner listener and read by the mic and touch listeners.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class VoiceToTextActivity extends AppCompatActivity {

    /**
     * Locale tag sent as EXTRA_LANGUAGE to the recognizer; it starts as Telugu until the spinner
     * listener sets it, "en" for position 0 and "te_IN" for any other position.
     */
    String language = "te_IN";
    String share_txt;
    /**
     * Matched in onActivityResult to tell the speech result apart from other activity results.
     */
    private final static int REQ_CODE_SPEECH_INPUT = 100;
    Keyboard telugu_Keyboard;
    SpeechKeyboardView teluguKeyboardView;
    EditText Voicetxt;
    ImageView img_back, img_mic, img_favourite;
    Spinner spinner_language;
    ArrayAdapter language_adapter;
    RelativeLayout rl_clear, rl_copy, rl_share;
    ClipboardManager clipboard;
    DBHelper db;
    /**
     * Spinner position, 0 until the listener first fires; the touch listener shows the Telugu
     * keyboard only when it is 1.
     */
    int userChoice;
    SharedPreferences sharedPref;
    RelativeLayout rel_telugu_keyboard;
    Animation objAnimation;
    /**
     * Stays null until onResume first calls LoadInterstitialAd; while null, onBackPressed closes
     * the screen directly.
     */
    MyInterstitialAdsManager interstitialAdManager;

    /**
     * Holds the running instance from onCreate until onDestroy sets it back to null.
     */
    public static Activity voice_to_text_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_to_text);
        voice_to_text_activity = VoiceToTextActivity.this;

        sharedPref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        objAnimation = AnimationUtils.loadAnimation(VoiceToTextActivity.this, R.anim.view_push);
        clipboard = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
        db = new DBHelper(VoiceToTextActivity.this);
        teluguKeyboardView = findViewById(R.id.telugu_keyboard_view);
        rel_telugu_keyboard = findViewById(R.id.telugu_keyboard_layout);
        Voicetxt = findViewById(R.id.Voicetxt);
        img_mic = findViewById(R.id.img_mic);
        img_favourite = findViewById(R.id.voice_to_text_img_favourite);
        img_back = findViewById(R.id.img_back);
        spinner_language = findViewById(R.id.spinner_language);
        rl_clear = findViewById(R.id.rl_clear);
        rl_share = findViewById(R.id.rl_share);
        rl_copy = findViewById(R.id.rl_copy);

        // The order of the entries in array_languages decides the language mapping in the listener
        // below, so reordering that array changes which position means English.
        language_adapter = ArrayAdapter.createFromResource(VoiceToTextActivity.this, R.array.array_languages, R.layout.spinner_list);
        language_adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);

        spinner_language.setAdapter(language_adapter);
        spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userChoice = spinner_language.getSelectedItemPosition();

                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putInt("userChoiceSpinner", userChoice);
                // commit writes the preference synchronously before returning, so the stored
                // choice is on disk by the time the language is switched.
                edit.commit();

                // Only two outcomes exist: position 0 gives "en", and every other position,
                // including any added later, gives "te_IN".
                if (userChoice == 0) {
                    language = "en";
                } else {
                    language = "te_IN";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Voicetxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 1 is the Telugu entry of the language spinner
                if (userChoice == 1) {
                    // Keeps a scrolling parent from taking over the gesture while the finger is
                    // down; the ACTION_UP case below releases it again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // All the work is done on finger lift; returning true there consumes the
                    // event, so the EditText's own handling, which would open the system keyboard
                    // and place the cursor, never runs for that tap.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(Voicetxt.getWindowToken(), 0);
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm2.hideSoftInputFromWindow(Voicetxt.getWindowToken(), 0);

                        // The in-app keyboard is shown only after the system keyboard has been
                        // asked to hide, so the two do not appear together.
                        ShowTeluguKeyboard();
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                        // The cursor is placed by hand because default handling was skipped:
                        // adding the scroll offsets turns view coordinates into layout
                        // coordinates, so a tap at y 10 with scrollY 40 looks up the line at 50
                        // px, then the character offset nearest x on that line.
                        int offset;
                        Layout layout = ((EditText) v).getLayout();
                        float x = event.getX() + Voicetxt.getScrollX();
                        float y = event.getY() + Voicetxt.getScrollY();

                        // The layout is null before the text has been measured, and the cursor
                        // then goes to the start.
                        if (layout == null) {
                            offset = 0;
                        } else {
                            int line = layout.getLineForVertical((int) y);
                            offset = layout.getOffsetForHorizontal(line, x);
                        }
                        // An offset of 0 moves the cursor to the start, for a tap before the first
                        // character.
                        if (offset >= 0) {
                            Voicetxt.setSelection(offset);
                        }
                        Voicetxt.setCursorVisible(true);
                        return true;
                    }
                } else {
                    // For English the custom keyboard is hidden if shown, and returning false lets
                    // the EditText handle the touch normally, so the system keyboard can open.
                    if (teluguKeyboardView.getVisibility() == View.VISIBLE) {
                        rel_telugu_keyboard.setVisibility(View.GONE);
                        teluguKeyboardView.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        rl_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                Voicetxt.setText("");
            }
        });

        img_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // The empty check compares the whole text, so text of only spaces still counts as
                // text to save.
                if (Voicetxt.getText().toString().equals("")) {
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "No text to Save !", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                } else {
                    String word = Voicetxt.getText().toString();
                    // Type and language are fixed to "Voice" and "Telugu" whatever the spinner
                    // holds, so the duplicate check and the saved row both use these values.
                    boolean alreadySaved = db.CheckFavouriteWordExist(word, "Voice", "Telugu");
                    if (alreadySaved) {
                        MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "Text Already Saved In Favourite !", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                        mdToast.show();
                    } else {
                        AddFavouriteDialog(word, "Voice", "Telugu");
                    }
                }
            }
        });

        rl_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                if (Voicetxt.getText().toString().equals("")) {
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "No text to Copy !", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                } else {
                    // The clipboard comes from the application context in onCreate, and only the
                    // plain text is copied, not the selection.
                    clipboard.setText(Voicetxt.getText().toString());
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "Text Copy to Clipboard.", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                    mdToast.show();
                }
            }
        });

        img_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // Free-form model with the spinner's locale; the prompt is shown by the
                // recognizer's own UI.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hello, Speak a Word !");

                // When no speech recognizer is installed, the user is told so.
                try {
                    // The result comes back later in onActivityResult under REQ_CODE_SPEECH_INPUT;
                    // if no activity handles the intent, the toast below is shown instead.
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
                } catch (ActivityNotFoundException a) {
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "Speech recognition is not supported on this device !", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                }
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                if (Voicetxt.getText().toString().equals("")) {
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "No text to Share !", MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                    mdToast.show();
                } else {
                    share_txt = Voicetxt.getText().toString();
                    // Plain-text ACTION_SEND is started without a chooser, so the system decides
                    // how the target app is picked.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, share_txt);
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                onBackPressed();
            }
        });

    }

    /**
     * Animates only when the view is still GONE, which is why ShowTeluguKeyboard calls this before
     * setting the view VISIBLE; swapping that order would skip the slide-in.
     */
    private void KeyboardAnimation() {
        if (teluguKeyboardView.getVisibility() == View.GONE) {
            Animation animationKeyboard = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);
            teluguKeyboardView.showWithAnimation(animationKeyboard);
        }
    }

    public void ShowTeluguKeyboard() {
        teluguKeyboardView.setPreviewEnabled(false);
        // A new Keyboard and a new listener are built on every call, so reopening the keyboard
        // always starts on the first layout.
        telugu_Keyboard = new Keyboard(this, R.xml.keyboard_telugu1);
        KeyboardAnimation();
        rel_telugu_keyboard.setVisibility(View.VISIBLE);
        teluguKeyboardView.setVisibility(View.VISIBLE);
        teluguKeyboardView.setKeyboard(telugu_Keyboard);
        teluguKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this, Voicetxt, teluguKeyboardView));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    // The recognizer returns candidates best first, and only the first is used;
                    // each result is appended after a space with a period, so "hello" then "world"
                    // gives " hello. world.".
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Voicetxt.setText(Voicetxt.getText().toString() + " " + result.get(0) + ".");
                    // Moves the cursor to the end, after the appended text.
                    if (Voicetxt.length() != 0) {
                        Voicetxt.setSelection(Voicetxt.length());
                    }
                    // getCurrentFocus can be null here, and the catch swallows that failure; the
                    // soft-input mode that follows keeps the system keyboard hidden either way.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    // Cancelled or failed recognition leaves the text untouched but still hides
                    // the system keyboard the same way.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                break;
            }
        }
    }

    /**
     * Asks the user to add the text to favourites; the "Favourite" button saves the text, type
     * and language.
     */
    public void AddFavouriteDialog(String mWord, String type, String mLanguage) {
        // Reuses the dialog_rate layout and overwrites its header, message and button labels for
        // the favourite prompt.
        final Dialog conform_dialog = new Dialog(VoiceToTextActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        final Button btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        final TextView txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        final TextView txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText("Favourite");
        txt_message.setText("Do you want to add this text in favourite?");
        btn_yes.setText("Favourite");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is added without a second duplicate check, since the click handler
                    // already checked before opening the dialog; the dialog closes whether or not
                    // the save succeeds.
                    db.addDataItem(mWord, type, mLanguage);
                    MDToast mdToast = MDToast.makeText(VoiceToTextActivity.this, "Text save successfully into favourite!", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                    mdToast.show();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });


        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen builds a new interstitial manager and
        // replaces the previous one.
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }


    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // Both callbacks close the screen; they differ only in the flag, false after an ad was
        // shown and true after a failure.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = false;
            }

            @Override
            public void onFailedInterstitialAd() {
                EUGeneralHelper.is_show_interstitial_ad = true;
                BackScreen();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // A visible Telugu keyboard is closed first, and the screen stays open until the next back
        // press.
        if (teluguKeyboardView.getVisibility() == View.VISIBLE) {
            rel_telugu_keyboard.setVisibility(View.GONE);
            teluguKeyboardView.setVisibility(View.GONE);
        } else {
            // With an ad the screen waits for the ad's callback, which closes it through
            // BackScreen.
            if (interstitialAdManager != null) {
                // Closing is left to the ad manager's callbacks, which call BackScreen.
                interstitialAdManager.ShowInterstitialAd(VoiceToTextActivity.this);
            } else {
                BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voice_to_text_activity = null;
    }

    /**
     * Sets the open-ad flag before finishing, and passing 0, 0 removes the transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A non-static inner class, so onKey edits the outer Voicetxt directly while onText edits
     * et_input; ShowTeluguKeyboard passes Voicetxt as et_input, so both reach the same field.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        Activity mActivity;
        EditText et_input;
        SpeechKeyboardView display_keyboard_view;

        public BasicOnKeyboardActionListener(Activity activity, EditText et_input, SpeechKeyboardView keyboardView) {
            this.mActivity = activity;
            this.et_input = et_input;
            this.display_keyboard_view = keyboardView;
        }

        //here we can change the language shifting
        public void onKey(int primaryCode, int[] keyCodes) {
            // The two custom codes switch between the two Telugu layouts, and Enter and Delete
            // edit the text; any other code has no effect in this method.
            switch (primaryCode) {
                case TextTranslateCustomKeyboard.CodePrevKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(mActivity, R.xml.keyboard_telugu1));
                    break;
                case TextTranslateCustomKeyboard.CodeNextKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(mActivity, R.xml.keyboard_telugu2));
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    // Enter puts the line break at the cursor, which moves on after it.
                    Voicetxt.getText().insert(Voicetxt.getSelectionStart(), "\n");
                    break;
                case KeyEvent.KEYCODE_DEL:
                    Editable editable = Voicetxt.getText();
                    // Deletes the one character before the cursor; at position 0, or with no
                    // selection (-1), a DEL key event is sent to the activity instead.
                    int start = Voicetxt.getSelectionStart();

                    if (editable != null && start > 0) {
                        editable.delete(start - 1, start);

                    } else {
                        long eventTime = System.currentTimeMillis();
                        mActivity.dispatchKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                    }
                    break;
            }
        }

        /**
         * The press, release and swipe callbacks do nothing; only onKey and onText change the
         * field.
         */
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {
            // Splices the key text at the cursor: with "ab" and the cursor at 1, typing "x" gives
            // "axb".
            int start = et_input.getSelectionEnd();
            String mLeft = et_input.getText().toString().substring(0, start);
            et_input.setText(mLeft + text + et_input.getText().toString().substring(start));
            // setText resets the selection, so the cursor is set afterwards to just past the
            // inserted text, position 2 in that example.
            et_input.setSelection(start + String.valueOf(text).length());

        }

        public void swipeLeft() {
        }

        public void swipeRight() {
        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

    }
}
