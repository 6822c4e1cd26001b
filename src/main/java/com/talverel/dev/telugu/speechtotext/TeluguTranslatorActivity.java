/*
 * Translates text between English and Telugu and lets the user copy, share or hear the result.
 * Tapping Translate, or opening the screen with an "imageReadText" extra, checks the network and
 * stores the input text and its character count. It then starts GetRapidKeyTask, which posts
 * message 0 to data_handler; the handler starts RapidTranslateTask, whose message 1 shows the
 * result and starts SavedRapidCharacterCountTask (message 2), while any failure posts 99 and shows
 * an error label. The background tasks and the main-thread handler share state through fields: the
 * language codes, input_text, character_count, rapid_api_key and array_translated_data. The
 * spinner position sets the direction and chooses between the system keyboard and the custom
 * keyboard, and a banner ad is set up on every resume from stored flags.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talverel.dev.telugu.speechtotext.Adapter.LanguageSpinnerAdapter;
import com.talverel.dev.telugu.speechtotext.DatabaseHandler.DatabaseHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeluguTranslatorActivity extends AppCompatActivity {

    /**
     * Set to this in initDefine and used for system services, toasts, the speech engine and the
     * database handler.
     */
    Context context;
    RelativeLayout btnTranslate;
    RelativeLayout rlCopy;
    RelativeLayout rlshare;
    RelativeLayout rlspeak;
    RelativeLayout btnClear;
    Spinner spinner_language;
    /**
     * Snapshot of the input taken on the main thread before the key lookup; RapidTranslateTask
     * reads it from a background thread, so later edits to the field do not change a request
     * already started.
     */
    String input_text;
    ImageView img_back;
    TextToSpeech tts;

    EditText et_input_text;
    EditText tvDisplayText;

    /**
     * Index order matters: the spinner listener treats position 0 as English to Telugu and any
     * other position as Telugu to English.
     */
    String[] languages = {"English","Telugu"};

    /**
     * Spinner position, written to preferences under "userChoiceSpinner" on every selection.
     */
    int userChoice;
    SharedPreferences sharedPref;

    private TextTranslateCustomKeyboard mCustomKeyboard;
    private TextTranslateCustomKeyboard.OnKeyboardStateChangedListener mKeyboardStateChangeListener;

    /**
     * Direction state set by the spinner; the Translate handler derives both codes again from
     * is_eng_to_telugu before each request.
     */
    String input_lang_code=AppConstants.english_language_code,output_lang_code=AppConstants.telugu_language_code;
    boolean is_eng_to_telugu=true;

    /**
     * Text passed in the "imageReadText" extra; when it is non-null, translation starts
     * automatically in onCreate.
     */
    String cameraImageText;

    /**
     * A new task object is created for each run, because an AsyncTask instance can be executed
     * only once.
     */
    RapidTranslateTask rapid_translate_task;
    GetRapidKeyTask get_rapid_api_task;
    SavedRapidCharacterCountTask save_rapid_ch_count_task;

    /**
     * rapid_key_name and rapid_api_key are filled by GetRapidKeyTask; an empty rapid_api_key makes
     * RapidTranslateTask send nothing.
     */
    String app_name = "",package_name="",app_md5="", rapid_key_name = "", rapid_api_key="";
    /**
     * character_count is sent both to the key lookup and to the usage report, so both see the same
     * number for one translation.
     */
    int character_count = 0,daily_character_count = 0;
    String last_saved_date = "", today_date = "";
    String output_text;
    /**
     * Cleared and refilled by RapidTranslateTask on a background thread; the handler reads index 0
     * when it gets message 1.
     */
    ArrayList<TranslatedData> array_translated_data = new ArrayList<TranslatedData>();

    DatabaseHandler databaseHandler;
    LottieAnimationView lottie_circular_anim;

    RelativeLayout rel_ad_layout;
    Animation push_animation;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telugu_translator);

        // Must run first: it sets context and the views that the lines below use, including the
        // DatabaseHandler constructor and the spinner setup.
        initDefine();

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        databaseHandler = new DatabaseHandler(context);

        Intent intent = getIntent();
        cameraImageText = intent.getStringExtra("imageReadText");

        app_name = getResources().getString(R.string.app_name);
        package_name = getApplicationContext().getPackageName().trim();
        // Digest for this package, sent as "app_md5_key" in the key lookup request.
        app_md5 = GetMD5Info.getMD5Info(TeluguTranslatorActivity.this, getApplicationContext().getPackageName().trim());

        lottie_circular_anim = findViewById(R.id.lottie_animation_view);
        // Stays hidden until a task's onPreExecute calls showProgressBar.
        lottie_circular_anim.setVisibility(View.GONE);

        sharedPref  = getSharedPreferences("PREFS_NAME",MODE_PRIVATE);
        spinner_language.getBackground().setColorFilter(getResources().getColor(R.color.down_arrow), PorterDuff.Mode.SRC_ATOP);
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(languages,this);
        spinner_language.setAdapter(adapter);

        // The return value is replaced at once; today_date ends up as the trimmed
        // EUGeneralClass.current_date read after this call.
        today_date = EUGeneralClass.GetCurrentDateTime();
        today_date = EUGeneralClass.current_date.trim();

        last_saved_date = StoredPreferencesValue.getLastSavedDate(TeluguTranslatorActivity.this);
        // Daily reset: when the stored date differs from today (ignoring case), the count is set
        // to 0 and today is stored, so the reset happens at most once per day.
        if(!today_date.equalsIgnoreCase(last_saved_date)) {
            daily_character_count = 0;
            StoredPreferencesValue.setDailyTranslateCharacterCount(daily_character_count,TeluguTranslatorActivity.this);
            StoredPreferencesValue.setLastSavedDate(today_date,TeluguTranslatorActivity.this);
        }

        // Same chain as the Translate button, but without its empty-input check or keyboard
        // hiding.
        if(cameraImageText!=null){
            et_input_text.setText(cameraImageText);

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network and a network that is not connected both lead to the same error
            // toast.
            if(activeNetworkInfo != null) {
                if(activeNetworkInfo.isConnected()) {

                    // The text and its character count are taken when the request starts; the count
                    // is sent both for key lookup and for the later usage report.
                    input_text = et_input_text.getText().toString();
                    character_count = input_text.length();
                    // Get Rapid Key
                    get_rapid_api_task = new GetRapidKeyTask();
                    get_rapid_api_task.execute();

                } else {
                    EUGeneralClass.ShowErrorToast(TeluguTranslatorActivity.this,
                            "Please check your internet connection!");
                }
            } else {
                EUGeneralClass.ShowErrorToast(TeluguTranslatorActivity.this,
                        "Please check your internet connection!");
            }
        }

        // Places the caret after any text, including text passed from the camera screen.
        et_input_text.setSelection(et_input_text.getText().length());
        et_input_text.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        // Both callbacks are empty; the listener exists only because the custom keyboard
        // constructor takes one.
        mKeyboardStateChangeListener = new TextTranslateCustomKeyboard.OnKeyboardStateChangedListener() {
            @Override
            public void OnHide(KeyboardView keyboardView) {
            }

            @Override
            public void OnDisplay(View view, KeyboardView keyboardView) {
            }
        };
        // Custom keyboard bound to R.id.keyboardview; it is shown only for Telugu input, in the
        // touch listener below.
        mCustomKeyboard = new TextTranslateCustomKeyboard(this, R.id.keyboardview, mKeyboardStateChangeListener);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view to 0.2 alpha for the animation's run as tap feedback; the
                // other buttons use the same pattern.
                view.startAnimation(new AlphaAnimation(0.2f, 0.2f));
                clear(view);
                Toast.makeText(context, "Clear", Toast.LENGTH_SHORT).show();
            }
        });
        /*spinner*/

        spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is read from the spinner rather than from the position argument;
                // both refer to the same item here.
                userChoice = spinner_language.getSelectedItemPosition();

                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("userChoiceSpinner",userChoice);
                // commit writes synchronously, so the value is on disk before the direction
                // changes.
                editor.commit();

                // English input uses the system keyboard, so the custom one is hidden; Telugu
                // input hides the system keyboard so the custom one can appear on the next touch.
                if(userChoice == 0)
                {
                    input_lang_code = AppConstants.english_language_code;
                    output_lang_code = AppConstants.telugu_language_code;
                    is_eng_to_telugu = true;

                    if (mCustomKeyboard.isCustomKeyboardVisible())
                        mCustomKeyboard.hideCustomKeyboard();
                }
                else
                {
                    input_lang_code = AppConstants.telugu_language_code;
                    output_lang_code = AppConstants.english_language_code;
                    is_eng_to_telugu = false;

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input_text.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*Copy my text to clip board */
        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(0.2f, 0.2f));
                // Copies the translated output field, not the input.
                String text = tvDisplayText.getText().toString();
                setClipboard(context, text);
                Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
            }
        });

        /*Share icon click*/

        rlshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(0.2f, 0.2f));
                String text = tvDisplayText.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Text");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(sendIntent);
            }
        });

        /*speak the translated text*/

        rlspeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(0.2f, 0.2f));
                // A new engine is created on every tap and the previous one is shut down; onPause
                // shuts down the most recent one.
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        if ( status == TextToSpeech.SUCCESS ) {
                            // The speech engine is asked for the output language; a missing voice
                            // is only logged and nothing is spoken.
                            int result = tts.setLanguage(new Locale(output_lang_code));

                            if ( result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED ) {
                                Log.e("error", "This Language is not supported");
                            } else {
                                ConvertTextToSpeech();
                            }
                        } else
                            Log.e("error", "Initilization Failed!");
                    }
                });
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow: runs the push animation, then the same path as the system back
                // button.
                img_back.startAnimation(push_animation);
                onBackPressed();
            }
        });

        et_input_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from stealing the gesture while the field is touched;
                // ACTION_UP releases it again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // On ACTION_UP the keyboard is chosen by direction: the system keyboard for
                // English input, and a toggle of the custom keyboard for Telugu input.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(is_eng_to_telugu) {
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager != null)
                            manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    } else {
                        // Toggle: a visible custom keyboard is hidden, and a hidden one is shown;
                        // in both cases the system keyboard is dismissed and the soft input mode
                        // ends as ALWAYS_HIDDEN.
                        if (mCustomKeyboard.isCustomKeyboardVisible()){
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_input_text.getWindowToken(), 0);
                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                mCustomKeyboard.hideCustomKeyboard();
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_input_text.getWindowToken(), 0);
                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                mCustomKeyboard.showCustomKeyboard(v);
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        // Dismisses the system keyboard once more after the toggle, so it does not
                        // pop up over the custom keyboard.
                        if (v != null)
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

                    }
                    // ACTION_UP is consumed here; every other action returns false, so the
                    // EditText still handles it.
                    return true;
                }
                return false;
            }
        });

        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(0.2f, 0.2f));

                // Both keyboards are closed before the request, so the output field is visible
                // while the result arrives.
                View focusCurrent = getCurrentFocus();
                if(focusCurrent != null){
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusCurrent.getWindowToken(), 0);
                }
                if (mCustomKeyboard != null)
                    mCustomKeyboard.hideCustomKeyboard();

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if(activeNetworkInfo != null) {
                    if(activeNetworkInfo.isConnected()) {
                        if(is_eng_to_telugu) {
                            input_lang_code = AppConstants.english_language_code;
                            output_lang_code = AppConstants.telugu_language_code;
                        } else {
                            input_lang_code = AppConstants.telugu_language_code;
                            output_lang_code = AppConstants.english_language_code;
                        }

                        input_text = et_input_text.getText().toString();
                        boolean cancel = false;
                        View focusView = null;

                        // Only a zero-length string counts as empty; the field gets an error,
                        // takes focus, and no request is made.
                        if (TextUtils.isEmpty(input_text)) {
                            et_input_text.setError("This field is required!");
                            focusView = et_input_text;
                            cancel = true;
                        }

                        if (cancel) {
                            focusView.requestFocus();
                        } else{

                            // The count covers the untrimmed text, for example "hi " counts 3,
                            // while the translate request later sends the trimmed "hi".
                            character_count = et_input_text.getText().toString().length();
                            // Get Rapid Key
                            get_rapid_api_task = new GetRapidKeyTask();
                            get_rapid_api_task.execute();

                        }
                    } else {
                        EUGeneralClass.ShowErrorToast(TeluguTranslatorActivity.this,
                                "Please check your internet connection!");
                    }
                } else {
                    EUGeneralClass.ShowErrorToast(TeluguTranslatorActivity.this,
                            "Please check your internet connection!");
                }
            }
        });
    }


    /*clear button click*/

    public void clear (View view){
        // Empties input and output together; setSelection keeps the caret at position 0 of the
        // empty field.
        et_input_text.setText("");
        et_input_text.setSelection(et_input_text.length());
        tvDisplayText.setText("");
    }

    /*to stop speaking*/

    @Override
    protected void onPause() {
        // Stops speech and releases the engine on leaving the screen; the speak button builds a
        // fresh engine the next time it is tapped.
        if ( tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    /**
     * Speaks with whatever engine tts holds at the moment; it relies on tts having been created by
     * the speak button.
     */
    public void onClick(View view) {
        ConvertTextToSpeech();
    }
    /*after click on speak icon call this method*/
    private void ConvertTextToSpeech() {
        // With an empty output field it speaks the fixed phrase "Content not available" instead;
        // QUEUE_FLUSH drops anything still queued.
        String text = tvDisplayText.getText().toString();
        if (text==null || "".equals(text)) {
            text = "Content not available";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /*copy text into clip board*/
    private void setClipboard(Context context, String text) {
        // The pre-Honeycomb branch copies tvDisplayText directly instead of the text argument;
        // callers pass that same text.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(tvDisplayText.getText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "Copied Text" describes the clip; the content is the plain text passed in.
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /*initialize the xml controllers ids*/
    private void initDefine(){

        context = this;

        btnTranslate = (RelativeLayout)findViewById(R.id.btnTranslate);
        et_input_text = (EditText)findViewById(R.id.etTextInput);
        tvDisplayText = (EditText)findViewById(R.id.tvDisplayText);
        rlCopy = (RelativeLayout) findViewById(R.id.rlCopy);
        rlshare = (RelativeLayout) findViewById(R.id.rlshare);
        rlspeak =  (RelativeLayout) findViewById(R.id.rlspeak);
        btnClear = (RelativeLayout) findViewById(R.id.btnClear);
        img_back = (ImageView) findViewById(R.id.img_back);

        spinner_language = (Spinner)findViewById(R.id.spinner_language);
    }

    /**
     * The null check covers calls made before lottie_circular_anim is assigned in onCreate.
     */
    public void showProgressBar(){
        if(lottie_circular_anim != null) {
            lottie_circular_anim.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgressBar(){
        if(lottie_circular_anim != null) {
            lottie_circular_anim.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change to the stored ad flags takes effect when the user
        // returns to the screen.
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Decision order: REMOVE_ADS set or no connection hides the ad area; an EEA user without
        // stored consent goes through the consent process; all other users go to AdsProcess.
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS" , false)) {
            if (EUGeneralClass.isOnline(TeluguTranslatorActivity.this)) {
                // Consent Required for EEA
                if(FastSave.getInstance().getBoolean("EEA_USER", false)){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET" , false)){
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(TeluguTranslatorActivity.this , TeluguTranslatorActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // A banner loads only when this stored flag is true; otherwise the ad area is hidden.
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY" , false)){
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews(){
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The "npa" extra asks AdMob for non-personalized ads and is attached only when
        // SHOW_NON_PERSONALIZE_ADS is stored as true.
        extras.putString("npa", "1");

        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS" , false)){
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        // Dynamic load ad layout
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);

        // A new AdView is built for each call, sized to the current screen width and using the
        // shared banner unit id.
        AdView adView = new AdView(TeluguTranslatorActivity.this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        adView.loadAd(banner_adRequest);

        // Called on every onResume, so the earlier banner is replaced, not stacked.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView);
    }

    private AdSize getAdSize() {
        // Adaptive banner sized to the current screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                getResources().getConfiguration().screenWidthDp);
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so background
     * tasks post here and all view updates happen on the UI thread. Codes: 0 key ready, 1
     * translation ready, 2 count saved, 99 error.
     */
    private Handler data_handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0: //Rapid Key List
                    // Translation starts only after the key task has set rapid_api_key, which is
                    // why it is chained here and not started together with the key task.
                    rapid_translate_task = new RapidTranslateTask();
                    rapid_translate_task.execute();

                    dismissProgressBar();
                    break;
                case 1: //Rapid Translate
                    // An empty list changes nothing; an empty translated text shows the error
                    // label; a non-empty one is shown trimmed and triggers the usage report.
                    if (array_translated_data.size() > 0) {
                        output_text = array_translated_data.get(0).translated_text;
                        if (output_text.length() > 0) {
                            tvDisplayText.setText(output_text.trim());
                            save_rapid_ch_count_task = new SavedRapidCharacterCountTask();
                            save_rapid_ch_count_task.execute();
                        } else {
                            tvDisplayText.setText(getResources().getString(R.string.lbl_translate_error));
                        }
                    }
                    dismissProgressBar();
                    break;
                case 2: //Rapid Save Character Count
                    Log.e("Save Character :: ", "Character Count Saved Successfully...");
                    dismissProgressBar();
                    break;
                case 99: //ERROR
                    // Shared error path for all three tasks: the output field shows the error
                    // label in place of any earlier result.
                    tvDisplayText.setText(getResources().getString(R.string.lbl_translate_error));
                    dismissProgressBar();
                    break;
            }
        }
    };

    /**
     * Sends the package digest, package name and character count to the key endpoint, reads
     * "rapid_key_array", and stores the name and key of its entries before posting message 0.
     */
    private class GetRapidKeyTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {

                RestClient get_rapid_key_rc = new RestClient(EUGeneralHelper.get_rapid_key_url);
                // app_md5 is already a String, so toString only returns the same value before
                // trimming.
                get_rapid_key_rc.addParam("app_md5_key", app_md5.toString().trim());
                get_rapid_key_rc.addParam("app_package", package_name.trim());
                get_rapid_key_rc.addParam("char_count", String.valueOf(character_count));

                get_rapid_key_rc.execute(0);
                String response = get_rapid_key_rc.getResponse();
                // The response carries the API key, so only its presence is logged
                Log.e("Rapid Get Key :", response != null ? "Response received" : "null");

                JSONObject jsonObj_rapid_key = null;
                try {
                    jsonObj_rapid_key = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (jsonObj_rapid_key == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                String msg = jsonObj_rapid_key.optString("message");
                int total_count = jsonObj_rapid_key.optInt("total_count");

                JSONArray jsonObj_device_reg_data = jsonObj_rapid_key.optJSONArray("rapid_key_array");

                if (jsonObj_device_reg_data == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                // Each entry overwrites the previous one, so the last entry wins; for example,
                // with two entries the second key is used. An empty array keeps the values from an
                // earlier run.
                for (int i = 0; i < jsonObj_device_reg_data.length(); i++) {
                    JSONObject tempDate = jsonObj_device_reg_data.optJSONObject(i);

                    rapid_key_name = tempDate.optString("rapid_key_name");
                    rapid_api_key = tempDate.optString("rapid_key");

                }
                // Posted after the loop, so the handler sees the final key.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            // The return value is not used to signal success; results travel only through handler
            // messages.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean booleans) {
            dismissProgressBar();
        }
    }

    /**
     * Reports the app name, package and character_count of a finished translation; a "success"
     * value of 1 posts message 2, and anything else posts 99.
     */
    private class SavedRapidCharacterCountTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {

                RestClient save_rapid_char_count_rc = new RestClient(EUGeneralHelper.rapid_count_register_url);
                save_rapid_char_count_rc.addParam("app_name", app_name);
                save_rapid_char_count_rc.addParam("app_package", package_name);
                save_rapid_char_count_rc.addParam("char_count", String.valueOf(character_count));

                save_rapid_char_count_rc.execute(0);
                String response = save_rapid_char_count_rc.getResponse();
                Log.e("Rapid Save Character :", String.valueOf(response));

                JSONObject jsonObj_save_rapid_count_response = null;
                try {
                    jsonObj_save_rapid_count_response = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (jsonObj_save_rapid_count_response == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                // optInt returns 0 when "success" is missing or not a number, so such a response
                // takes the error path.
                int status = jsonObj_save_rapid_count_response.optInt("success");
                if(status == 1) {
                    data_handler.sendMessage(data_handler.obtainMessage(2));
                } else {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean booleans) {
            dismissProgressBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then BackScreen sets EUGeneralHelper.is_show_open_ad
        // and finishes the activity.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }

    /**
     * Calls the translation endpoint with the fetched key and turns the JSON reply into one
     * TranslatedData entry in array_translated_data.
     */
    public class RapidTranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                // Cleared before each request, so the handler never reads an older result at index
                // 0.
                array_translated_data.clear();

                // With an empty key nothing is sent and no message is posted; the output keeps its
                // old text and onPostExecute only hides the progress animation.
                if (rapid_api_key.length() > 0) {

                    String from_language_code = input_lang_code;
                    String to_language_code = output_lang_code;

                    // The text taken on the main thread when Translate started, the same text that
                    // character_count counted.
                    String src = input_text.trim();

                    // Only the text is URL-encoded; the language codes are appended as they are.
                    // For example, "good morning" becomes "good+morning" in the query.
                    String url = EUGeneralHelper.rapid_translator_base_url + "?from=" + from_language_code + "&text=" + URLEncoder.encode(src, "UTF-8") + "&to=" + to_language_code;

                    // A new client with 60-second connect, write and read timeouts is built for
                    // each request.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .addHeader(EUGeneralHelper.rapid_header_host_key, EUGeneralHelper.rapid_host_value.trim())
                            .addHeader(EUGeneralHelper.rapid_header_api_key, rapid_api_key.trim())
                            .build();
                    Response rapid_http_response = client.newCall(request).execute(); // Rapid Response
                    // The body can be read only once, so it is kept in rapid_response for logging
                    // and parsing.
                    String rapid_response = rapid_http_response.body().string();
                    Log.e("Translator Response :", rapid_response);
                    JSONObject response = null;
                    try {
                        response = new JSONObject(rapid_response);
                    } catch (Exception e) {
                        Log.e("JSON", e.toString());
                    }

                    if (response == null) {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                    }
                    TranslatedData translatedData = new TranslatedData();
                    // The opt methods give 0 or an empty string for missing keys instead of
                    // throwing.
                    translatedData.status_code = response.optInt("status");
                    translatedData.original_text = response.optString("original_text").trim();
                    translatedData.from_language_code = response.optString("from");
                    translatedData.to_language_code = response.optString("to");
                    translatedData.translated_characters = response.optInt("translated_characters");

                    // translated_text must be an object keyed by the target language code, and
                    // only that key is read. If the value is not an object, getJSONObject throws,
                    // and the catch posts 99.
                    if (response.has("translated_text")) {
                        JSONObject jsObj_translated_text = response.getJSONObject("translated_text");
                        if (jsObj_translated_text != null) {
                            translatedData.translated_text = jsObj_translated_text.optString(to_language_code).trim();
                        }
                    }
                    array_translated_data.add(translatedData);

                    // Posted only after the entry is added, so the handler finds it at index 0.
                    data_handler.sendMessage(data_handler.obtainMessage(1));
                }

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            // The result reaches the UI through array_translated_data and data_handler, not
            // through this return value.
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            dismissProgressBar();
        }
    }

}
