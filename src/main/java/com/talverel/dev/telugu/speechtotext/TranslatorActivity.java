/*
 * Translates text between English and Telugu through TranslateViewModel. The spinner sets the
 * direction, and each edit or tap on the translate button posts the source text to the view model.
 * An observer on translatedText writes the result or the error back to the screen. In
 * Telugu-to-English mode the system keyboard is hidden, and tapping the input toggles an in-app
 * Telugu keyboard whose listener edits et_input directly. The output can be copied, shared or
 * spoken. Each resume loads a banner and an interstitial ad, and after an interstitial its
 * callbacks close the screen.
 */
package com.talverel.dev.telugu.speechtotext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.talverel.dev.telugu.speechtotext.DatabaseHandler.DatabaseHandler;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;
import com.talverel.dev.telugu.speechtotext.appads.MyInterstitialAdsManager;
import com.talverel.dev.telugu.speechtotext.model.TranslateViewModel;

import java.util.Locale;

/**
 * The fields hold the views found in onCreate and the current language pair; the spinner listener
 * and the translate button keep is_eng_to_telugu and the two language codes in step.
 */
public class TranslatorActivity extends AppCompatActivity{

    EditText et_input;
    TextView txt_output;
    LottieAnimationView lottie_circular_anim;

    TextToSpeech tts;

    Context mContext;
    DatabaseHandler databaseHandler;

    RelativeLayout rel_input_copy, rel_output_copy, rel_output_share, rel_output_speak;
    RelativeLayout rel_input_clear, rel_translate;

    ImageView img_back;

    Animation push_animation;

    /**
     * Holds the last text the translate button sent; typing posts the text without storing it
     * here.
     */
    String input_text;
    /**
     * Holds the last successful result delivered by the observer.
     */
    String output_text;
    /**
     * The defaults match spinner position 0, English to Telugu.
     */
    String input_lang_code = AppConstants.english_language_code;
    String output_lang_code = AppConstants.telugu_language_code;

    Keyboard telugu_Keyboard;
    SpeechKeyboardView teluguKeyboardView;
    RelativeLayout rel_telugu_keyboard;

    Spinner spinner_language;
    ArrayAdapter language_adapter;
    SharedPreferences sharedPref;

    /**
     * Spinner position saved under "userChoiceSpinner": 0 means English to Telugu, and any other
     * position means Telugu to English.
     */
    int userChoice;

    /**
     * Decides what a tap on the input opens: the system keyboard when true, the in-app Telugu
     * keyboard when false.
     */
    boolean is_eng_to_telugu = true;

    TranslateViewModel viewModel;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);

        mContext = TranslatorActivity.this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // The provider is scoped to this activity, so the view model and its LiveData survive
        // configuration changes with it.
        viewModel = new ViewModelProvider(TranslatorActivity.this).get(TranslateViewModel.class);

        databaseHandler = new DatabaseHandler(TranslatorActivity.this);

        et_input = (EditText) findViewById(R.id.translator_et_input);
        txt_output = (TextView) findViewById(R.id.translator_txt_output);
        rel_input_copy = (RelativeLayout) findViewById(R.id.translator_rel_input_copy);
        rel_output_copy = (RelativeLayout) findViewById(R.id.translator_rel_output_copy);
        rel_output_share = (RelativeLayout) findViewById(R.id.translator_rel_output_share);
        rel_output_speak = (RelativeLayout) findViewById(R.id.translator_rel_output_speak);
        rel_input_clear = (RelativeLayout) findViewById(R.id.translator_rel_input_clear);
        img_back = (ImageView) findViewById(R.id.img_back);
        rel_translate = (RelativeLayout) findViewById(R.id.translator_rel_translate);
        spinner_language = (Spinner) findViewById(R.id.spinner_language);
        lottie_circular_anim = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
        lottie_circular_anim.setVisibility(View.GONE);

        // The spinner listener writes the chosen position into this private preferences file.
        sharedPref = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);

        language_adapter = ArrayAdapter.createFromResource(TranslatorActivity.this, R.array.array_languages, R.layout.spinner_list);
        language_adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);
        spinner_language.setAdapter(language_adapter);

        // Puts the cursor after any text already in the field.
        et_input.setSelection(et_input.getText().length());
        et_input.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        teluguKeyboardView = (SpeechKeyboardView)findViewById(R.id.telugu_keyboard_view);
        rel_telugu_keyboard = (RelativeLayout)findViewById(R.id.telugu_keyboard_layout);

        // The view model starts with the same English-to-Telugu pair as the field defaults, before
        // any spinner callback runs.
        txt_output.setText("");
        viewModel.sourceLang.setValue(new TranslateViewModel.Language(AppConstants.english_language_code));
        viewModel.targetLang.setValue(new TranslateViewModel.Language(AppConstants.telugu_language_code));

        rel_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                ClearText();
            }
        });

        spinner_language.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position comes from the spinner itself, which equals the i argument here.
                userChoice = spinner_language.getSelectedItemPosition();
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("userChoiceSpinner", userChoice);
                // commit writes synchronously, so the choice is on disk before the listener goes
                // on.
                editor.commit();

                if (userChoice == 0) {
                    input_lang_code = AppConstants.english_language_code;
                    output_lang_code = AppConstants.telugu_language_code;
                    is_eng_to_telugu = true;
                    // English input uses the system keyboard, so the Telugu keyboard view is
                    // hidden.
                    HideTeluguKeyboard();
                } else {
                    input_lang_code = AppConstants.telugu_language_code;
                    output_lang_code = AppConstants.english_language_code;
                    is_eng_to_telugu = false;
                    // Telugu input hides the system keyboard; the Telugu keyboard appears on the
                    // next tap on the input.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                }

                // Switching direction clears both fields and the view model's text, so text in the
                // old source language is not sent with the new language pair.
                et_input.setText("");
                txt_output.setText("");
                viewModel.sourceText.setValue("");
                viewModel.sourceLang.setValue(new TranslateViewModel.Language(input_lang_code));
                viewModel.targetLang.setValue(new TranslateViewModel.Language(output_lang_code));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Setting the text in code also fires this watcher, so ClearText and the spinner's reset
        // both end in the empty branch, which clears the output.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit shows the progress text first; an empty input posts nothing and
                // clears the output instead.
                setProgressText(txt_output);
                if (s.toString().length() > 0) {
                    // postValue dispatches on the main thread later, and several posts made before
                    // that dispatch collapse into the last one, so fast typing sends only the
                    // newest text.
                    viewModel.sourceText.postValue(s.toString());
                } else {
                    txt_output.setText("");
                }
            }
        });

        // Handles taps on the input itself and chooses which keyboard to show, depending on the
        // translation direction.
        et_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops parent views from intercepting the gesture while the finger is down, so a
                // scroll inside the field is not taken over; ACTION_UP gives interception back.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Only the release does work. In Telugu mode the in-app keyboard toggles: visible
                // becomes hidden and hidden becomes shown. Returning true consumes the release, so
                // the EditText's own touch handling does not see it.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (is_eng_to_telugu) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                        }

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    } else {
                        if (teluguKeyboardView.getVisibility() == View.VISIBLE) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);

                            // Exceptions from the mode change or the hide are swallowed, so the
                            // tap still returns true.
                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                HideTeluguKeyboard();
                            } catch (Exception e) {
                                e.toString();
                            }

                        } else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);

                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                ShowTeluguKeyboard();
                            } catch (Exception e) {
                                e.toString();
                            }
                        }

                        // Hides the system keyboard a second time for the touched view, after the
                        // Telugu keyboard has been toggled.
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }

                    return true;
                }

                // Every action other than ACTION_UP reaches the EditText's normal touch handling.
                return false;
            }
        });

        // Copies the source text, or shows an error toast when the field is empty.
        rel_input_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                String clipboard_text = et_input.getText().toString();
                if (clipboard_text.length() == 0) {
                    EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "No text for copy!");
                } else {
                    setClipboard(mContext, clipboard_text);
                }
            }
        });

        // Copies the translated text; the progress string counts as text, so it can be copied
        // while a translation is pending.
        rel_output_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                String output_text = txt_output.getText().toString();
                if (output_text.length() == 0) {
                    EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "There is no text to copy!");
                } else {
                    setClipboard(mContext, output_text);
                }
            }
        });

        rel_output_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                String share_text = txt_output.getText().toString();
                if (share_text.length() == 0) {
                    EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "There is no text to share!");
                } else {
                    // Sends the output as a plain-text ACTION_SEND intent to any app that accepts
                    // it.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
                    startActivity(sendIntent);
                }
            }
        });

        rel_output_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Speaks only when the output view has text; otherwise an error toast is shown.
                if (txt_output.getText().toString().length() > 0) {
                    // A new TextToSpeech engine is built on every tap and the previous one is shut
                    // down; speech only starts once onInit reports success and the language is
                    // accepted.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts=new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                // Speech uses the language the text was translated into.
                                int result=tts.setLanguage(new Locale(output_lang_code));
                                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Log.e("error", "This Language is not supported");
                                } else {
                                    ConvertTextToSpeech();
                                }
                            } else {
                                Log.e("error", "Initialization Failed!");
                            }

                        }
                    });
                } else {
                    EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "There is no text to speak!");
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                onBackPressed();
            }
        });

        // Hides both keyboards first, then checks the network before translating.
        rel_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                HideTeluguKeyboard();

                ConnectivityManager cm =
                        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                // A null active network means there is no connection; both that case and a network
                // that is not connected show the same toast.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {

                        // Derives the codes again from is_eng_to_telugu, so the pair sent to the
                        // view model matches the spinner direction.
                        if (is_eng_to_telugu) {
                            input_lang_code = AppConstants.english_language_code;
                            output_lang_code = AppConstants.telugu_language_code;
                        } else {
                            input_lang_code = AppConstants.telugu_language_code;
                            output_lang_code = AppConstants.english_language_code;
                        }

                        viewModel.sourceLang.setValue(new TranslateViewModel.Language(input_lang_code));
                        viewModel.targetLang.setValue(new TranslateViewModel.Language(output_lang_code));

                        input_text = et_input.getText().toString();

                        // The cancel/focusView pattern covers a single check: empty input sets an
                        // error on the field and returns focus to it instead of posting.
                        boolean cancel = false;
                        View focusView = null;

                        if (TextUtils.isEmpty(input_text)) {
                            et_input.setError("This field is required!");
                            focusView = et_input;
                            cancel = true;
                        }

                        if (cancel) {
                            focusView.requestFocus();
                        } else {
                            // The progress string stays in the output until the observer replaces
                            // it.
                            setProgressText(txt_output);
                            viewModel.sourceText.postValue(input_text);
                        }
                    } else {
                        EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "Please check your internet connection!");
                    }
                } else {
                    EUGeneralClass.ShowErrorToast(TranslatorActivity.this, "Please check your internet connection!");
                }
            }
        });

        // Observes with the activity as lifecycle owner, so results arrive only while it is
        // started. An error is shown on the input field and the output is left unchanged; a result
        // replaces the output text.
        viewModel.translatedText.observe(this, new Observer<TranslateViewModel.ResultOrError>() {
            @Override
            public void onChanged(TranslateViewModel.ResultOrError resultOrError) {
                if (resultOrError.error != null) {
                    et_input.setError(resultOrError.error.getLocalizedMessage());
                } else {
                    output_text = resultOrError.result;
                    txt_output.setText(output_text);
                }
            }
        });
    }

    /**
     * Animates only when the view is GONE, so it must run before the view is made visible.
     */
    private void KeyboardAnimation() {
        if (teluguKeyboardView.getVisibility() == View.GONE) {
            teluguKeyboardView.showWithAnimation(AnimationUtils.loadAnimation(
                    this,
                    R.anim.slide_from_bottom
            ));
        }
    }

    /**
     * Each call restarts at the first Telugu layout and installs a new listener bound to et_input
     * and this keyboard view.
     */
    public void ShowTeluguKeyboard() {
        teluguKeyboardView.setPreviewEnabled(false);
        telugu_Keyboard = new Keyboard(this, R.xml.keyboard_telugu1);
        // Called before setVisibility, because the animation is skipped once the view is visible.
        KeyboardAnimation();
        rel_telugu_keyboard.setVisibility(View.VISIBLE);
        teluguKeyboardView.setVisibility(View.VISIBLE);
        teluguKeyboardView.setKeyboard(telugu_Keyboard);
        teluguKeyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(TranslatorActivity.this, et_input, teluguKeyboardView));
    }

    /**
     * Does nothing when the keyboard view is already hidden; otherwise hides both the container
     * and the keyboard view.
     */
    private void HideTeluguKeyboard() {
        if (teluguKeyboardView.getVisibility() == View.VISIBLE) {
            rel_telugu_keyboard.setVisibility(View.GONE);
            teluguKeyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the given view with the translate_progress string while a request is pending.
     */
    private void setProgressText(TextView textView) {
        textView.setText(getString(R.string.translate_progress));
    }

    /**
     * Clearing the field fires the text watcher with empty text, which clears the output too; the
     * selection then moves to position 0.
     */
    public void ClearText() {
        et_input.setText("");
        et_input.setSelection(et_input.getText().length());
        txt_output.setText("");
    }

    /**
     * Stops and releases the speech engine whenever the activity leaves the foreground; the next
     * speak tap builds a new one.
     */
    @Override
    protected void onPause() {
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    /**
     * Speaks with whatever engine tts currently holds, so tts must already be initialized.
     */
    public void onClick(View v) {
        ConvertTextToSpeech();
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so each call replaces what was playing. Empty
     * output speaks the placeholder sentence instead.
     */
    private void ConvertTextToSpeech() {
        String text = txt_output.getText().toString();
        if(text==null||"".equals(text))
        {
            text = "Content not available";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * The API level selects between the legacy text clipboard and a ClipData with the label
     * "Copied Text"; both branches end with the success toast.
     */
    private void setClipboard(Context context, String text) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //noinspection deprecation
            clipboard.setText(txt_output.getText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }

       EUGeneralClass.ShowSuccessToast(TranslatorActivity.this, "Text copied successfully!");
    }

    /**
     * Shows the Lottie progress animation; the null check covers calls before onCreate has found
     * the view.
     */
    public void showProgressBar() {
        if(lottie_circular_anim !=null)
            lottie_circular_anim.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the Lottie progress animation with the same null guard.
     */
    public void dismissProgressBar() {
        if(lottie_circular_anim !=null)
            lottie_circular_anim.setVisibility(View.GONE);
    }

    /**
     * Connects the Telugu keyboard view to the input field. It keeps the activity so it can build
     * keyboards and dispatch key events.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        Activity mActivity;
        EditText et_input;
        SpeechKeyboardView display_keyboard_view;

        public BasicOnKeyboardActionListener(Activity activity, EditText et_input, SpeechKeyboardView display_keyboard_view) {
            mActivity = activity;
            this.et_input = et_input;
            this.display_keyboard_view = display_keyboard_view;
        }

        public void onPress(int primaryCode) {
        }

        public void onRelease(int primaryCode) {
        }

        /**
         * Codes other than the layout switches, enter and delete fall through to default and do
         * nothing here, since character input arrives via onText.
         */
        public void onKey(int primaryCode, int[] keyCodes) {
            // Key codes switch layouts or edit the field directly through its Editable.
            switch (primaryCode) {
                // custom key codes that switch between the two Telugu layouts
                case TextTranslateCustomKeyboard.CodeNextKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(
                            mActivity,
                            R.xml.keyboard_telugu2));
                    break;

                case TextTranslateCustomKeyboard.CodePrevKeyBrd:
                    display_keyboard_view.setKeyboard(new Keyboard(
                            mActivity,
                            R.xml.keyboard_telugu1));
                    break;

                case KeyEvent.KEYCODE_ENTER:
                    // Puts the newline at the cursor, which moves on after it.
                    et_input.getText().insert(et_input.getSelectionStart(), "\n");
                    break;

                // Deletes from the field directly rather than sending a key event, except at the
                // start of the text.
                case KeyEvent.KEYCODE_DEL:
                    Editable editable = et_input.getText();
                    int start = et_input.getSelectionStart();

                    if ((editable != null) && (start > 0)) {
                        // Deletes the single char before the cursor, so one tap of delete removes
                        // exactly one UTF-16 unit; with the cursor at 0 (or no text) nothing is
                        // deleted here and a key event is dispatched to the activity instead.
                        editable.delete(start - 1, start);
                    } else {
                        // Builds a soft-keyboard DEL key-down event with zero repeat, meta state,
                        // device and scan code, and hands it to the activity's dispatch.
                        long eventTime = System.currentTimeMillis();
                        mActivity.dispatchKeyEvent(
                                new KeyEvent(
                                        eventTime,
                                        eventTime,
                                        KeyEvent.ACTION_DOWN,
                                        primaryCode,
                                        0,
                                        0,
                                        0,
                                        0,
                                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Splices the key's text in at the selection end and rewrites the whole field. For
         * example, "abc" with the cursor at 1 and text "xy" becomes "axybc" with the cursor at 3.
         * The rewrite fires the text watcher, which posts the new text for translation.
         */
        public void onText(CharSequence text) {
            int start = et_input.getSelectionEnd();
            // With a selected range, the text goes after the selection and the selected part is
            // kept.
            String et_start_string = et_input.getText().toString().substring(0, start);
            String et_end_string = et_input.getText().toString().substring(start);
            et_start_string = et_start_string + text;

            et_input.setText(et_start_string + et_end_string);

            // The cursor moves past the whole inserted text, such as a consonant with its vowel
            // sign.
            start = start + text.length();
            et_input.setSelection(start);
        }

        /**
         * The swipe callbacks are required by the interface and do nothing here.
         */
        public void swipeLeft() {

        }

        public void swipeRight() {

        }

        public void swipeDown() {

        }

        public void swipeUp() {

        }
    }

    /**
     * Ads are loaded on every resume, so each return to the screen creates a new interstitial
     * manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoadAds();
    }

    private void LoadAds() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    /**
     * Places the banner into the ad_layout container of this screen.
     */
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(TranslatorActivity.this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // Both callbacks close the screen: a shown ad sets is_show_interstitial_ad to false, and a
        // failure sets it to true.
        interstitialAdManager = new MyInterstitialAdsManager(TranslatorActivity.this) {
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

    /**
     * Stays null until the first onResume, which is why onBackPressed checks it.
     */
    MyInterstitialAdsManager interstitialAdManager;

    /**
     * The first back press hides an open Telugu keyboard; a later one goes through the
     * interstitial path. The back arrow image calls this method too.
     */
    @Override
    public void onBackPressed() {
        if (teluguKeyboardView.getVisibility() == View.VISIBLE) {
            HideTeluguKeyboard();
        } else {
            if (interstitialAdManager != null) {
                interstitialAdManager.ShowInterstitialAd(TranslatorActivity.this);
            } else {
                BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
            // With an interstitial the activity stays until the ad's callback closes it.
            overridePendingTransition(0 , 0);
        }
    }

    /**
     * Sets is_show_open_ad before finishing, and turns off the exit animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0 , 0);
    }
}
