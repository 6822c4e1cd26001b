/*
 * Shows a text field with a custom on-screen keyboard in place of the system one, and reads the
 * field's text aloud. A tap on the field hides the system input method, shows the keyboard view
 * and puts the cursor at the touch point. The inner listener then edits that same field as keys
 * are pressed and switches between two key layouts. The pronounce button hands the field's text to
 * a text-to-speech engine that is rebuilt on each press and shut down when the fragment is
 * destroyed. The keyboard view and its container are static, so they hold the views of the most
 * recently created instance.
 */
package com.talverel.dev.telugu.speechtotext.Fragment;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Layout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talverel.dev.telugu.speechtotext.EUGeneralClass;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.SpeechKeyboardView;
import com.talverel.dev.telugu.speechtotext.TextTranslateCustomKeyboard;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;

import java.util.Locale;

public class TeluguProFragment extends Fragment{
    /**
     * A new first-layout keyboard is stored here on each showKeyboard call; the listener builds
     * its own keyboards when the layout is switched.
     */
    Keyboard telugu_keyboard;

    View telugu_fragment_view;
    EditText Teluguprouncetxt;
    /**
     * Static, so each onCreateView overwrites it; showKeyboard and KeyboardAnimation read the view
     * from here.
     */
    public static SpeechKeyboardView teluguKeyboardView;
    public static RelativeLayout rel_telugu_keyboard;
    RelativeLayout resetbtntelugu;
    /**
     * Null until the first pronounce press; texttospeech replaces it, and onDestroy shuts down
     * whichever engine is current.
     */
    TextToSpeech textToSpeech;

    /**
     * Loaded once per view and shared by both buttons as press feedback.
     */
    Animation objAnimation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_telugu, container, false);

        telugu_fragment_view = view;
        RelativeLayout pronounceBtn = view.findViewById(R.id.Hindipronouncebtn);
        Teluguprouncetxt=view.findViewById(R.id.Hindiprouncetxt);
        teluguKeyboardView = (SpeechKeyboardView) view.findViewById(R.id.telugu_keyboard_view);

        rel_telugu_keyboard = view.findViewById(R.id.telugu_keyboard_layout);

        Teluguprouncetxt.requestFocus();

        resetbtntelugu = (RelativeLayout) view.findViewById(R.id.resetbtnhindi);

        objAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_push);


        pronounceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                // The text is read at click time, so the engine speaks whatever the field holds
                // then, including text typed with the custom keyboard.
                texttospeech(Teluguprouncetxt.getText().toString());
            }
        });

        resetbtntelugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(objAnimation);
                Teluguprouncetxt.setText("");
            }
        });



        // The system keyboard state is left unspecified here; the touch listener below is what
        // hides it on each tap.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        Teluguprouncetxt.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the finger is down, parent views cannot take over the gesture, so the
                // field can scroll its own text; this is released again on ACTION_UP.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                switch(event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Only lifting the finger opens the custom keyboard. Down and move events return
                // false, so EditText's own handling of them still runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // hide the system keyboard and show the custom one instead
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The system input method is hidden for the window of both the field and the
                    // touched view, so it is closed when the custom keyboard appears.
                    imm.hideSoftInputFromWindow(Teluguprouncetxt.getWindowToken(), 0);
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    imm.hideSoftInputFromWindow(Teluguprouncetxt.getWindowToken(), 0);
                    showKeyboard();

                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    // place the cursor where the text was touched
                    Layout layout = ((EditText) view).getLayout();
                    // Adding the scroll offsets turns touch coordinates, which are relative to the
                    // visible area, into positions in the full text layout. For example, a tap at
                    // y=20 with the text scrolled by 100 maps to y=120.
                    float x = event.getX() + Teluguprouncetxt.getScrollX();
                    float y = event.getY() + Teluguprouncetxt.getScrollY();
                    int offset = 0;
                    // getLayout can be null before the field has been laid out; in that case the
                    // offset stays 0.
                    if (layout != null) {
                        int line = layout.getLineForVertical((int)y);
                        offset = layout.getOffsetForHorizontal(line, x);
                    }
                    // Offset 0 puts the cursor at the start, as for a tap before the first
                    // character.
                    if (0 <= offset)
                        Teluguprouncetxt.setSelection(offset);
                    Teluguprouncetxt.setCursorVisible(true);
                    // Returning true consumes the up event, so EditText's own tap handling does
                    // not run and the selection set above is the one that takes effect.
                    return true;

                }
                return false;
            }
        });

        return view;

    }

    /**
     * Always starts on the first layout, even if the user switched to the second one earlier. A
     * new listener replaces the previous one on every call.
     */
    public void showKeyboard() {

        teluguKeyboardView.setPreviewEnabled(false);

        telugu_keyboard = new Keyboard(getActivity(), R.xml.keyboard_telugu1);

        // Runs before the view is made visible, because the slide-in happens only while the view
        // is still GONE. A tap while the keyboard is already showing therefore skips the
        // animation.
        KeyboardAnimation();

        //this is for keyboard button functionality
        rel_telugu_keyboard.setVisibility(View.VISIBLE);
        teluguKeyboardView.setVisibility(View.VISIBLE);
        teluguKeyboardView.setKeyboard(telugu_keyboard);
        teluguKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(getActivity(), Teluguprouncetxt, teluguKeyboardView));
    }

    /**
     * Only GONE triggers the slide-in; a view that is INVISIBLE is not animated.
     */
    private void KeyboardAnimation() {
        if (teluguKeyboardView.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
            teluguKeyboardView.showWithAnimation(animation);
        }
    }


    /**
     * A non-static inner class, so onKey edits the fragment's Teluguprouncetxt directly while
     * onText uses et_input; showKeyboard passes the same field as et_input.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

        Activity mActivity ;
        EditText et_input;
        SpeechKeyboardView display_keyboard_view;

        public BasicOnKeyboardActionListener(Activity activity, EditText edittext, SpeechKeyboardView Speech_keyboard_view) {
            this.mActivity = activity;
            this.et_input = edittext;
            this.display_keyboard_view = Speech_keyboard_view;
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            switch (primaryCode) {
                // Removes the one character before the selection start. For "abc" with the cursor
                // at 2, delete(1,2) leaves "ac". At position 0 or with null text, a DEL key event
                // is dispatched to the activity instead.
                case KeyEvent.KEYCODE_DEL:
                    Editable editable = Teluguprouncetxt.getText();
                    int start = Teluguprouncetxt.getSelectionStart();
                    if (editable != null && start > 0)
                        editable.delete(start - 1, start);
                    else {
                        long eventTime = System.currentTimeMillis();
                        mActivity.dispatchKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,
                                primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                    }

                    break;


                // Each press on a layout-switch key inflates a fresh keyboard from XML.
                case TextTranslateCustomKeyboard.CodePrevKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(mActivity,R.xml.keyboard_telugu1));
                    break;

                case TextTranslateCustomKeyboard.CodeNextKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(mActivity,R.xml.keyboard_telugu2));
                    break;

                case KeyEvent.KEYCODE_ENTER:
                    // Adds the newline at the cursor, which moves on after it.
                    Teluguprouncetxt.getText().insert(Teluguprouncetxt.getSelectionStart(), "\n");
                    break;

                // Any other code does nothing here.
                default:
                    break;
            }

        }

        @Override
        public void onText(CharSequence charSequence) {

            // Rebuilds the whole string around the selection end. For "ab" with the cursor at 1,
            // inserting "x" gives "a" + "x" + "b" = "axb" with the cursor at 2. A selection is
            // kept, and the new text goes after it.
            int editCursorPos = et_input.getSelectionEnd();
            String destText = et_input.getText().toString().substring(0, editCursorPos);
            et_input.setText(destText + charSequence + et_input.getText().toString().substring(editCursorPos));
            // Moves past the whole inserted text, such as a consonant with its vowel sign.
            et_input.setSelection(editCursorPos + charSequence.length());
        }

        /**
         * The swipe and press callbacks are required by the interface and are left empty.
         */
        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }
        @Override
        public void swipeUp() {

        }
    }

    /**
     * Empty text shows a toast and never starts the engine. Otherwise a new engine is made on each
     * press and the previous one is shut down.
     */
    public void texttospeech(final String text) {

        // Only an empty string is refused; text made only of spaces still goes to the engine.
        if (text.length() == 0) {
            EUGeneralClass.ShowErrorToast(getActivity(), "No Text for Pronunciation!");
        } else {

            // Shutting down the old engine first stops any speech still playing before the
            // replacement is built.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // The constructor returns before the engine is ready, so speaking happens later, in
            // onInit.
            textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // Language can only be set once onInit reports success; calling it before
                        // then on the engine would fail.
                        int result = textToSpeech.setLanguage(new Locale("te"));

                        if(result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED){
                            // denotes the language is not available or not supported
                            Log.e("error", "This Language is not supported");
                        }
                        else{
                            // QUEUE_FLUSH drops anything still queued on this engine before
                            // speaking.
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                    else
                        Log.e("error", "Initialization Failed!");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine when the fragment goes away; if no button was pressed, the field is
        // still null.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the banner again each time the fragment resumes. This relies on
        // telugu_fragment_view, which onCreateView sets before the first resume.
        LoadBannerAd();
    }

    private void LoadBannerAd() {

        RelativeLayout adContainer = telugu_fragment_view.findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(getActivity(), adContainer);
    }

}
