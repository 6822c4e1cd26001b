/*
 * Lets the user type English text and hear it spoken. The reset button clears the field, and the
 * pronounce button passes the field's text to texttospeech, whose engine sets an English locale in
 * its init callback and then speaks. The engine is held in one field, so each new request and
 * onDestroy can shut down the previous engine. Each onResume loads the banner ad into the view
 * saved in onCreateView.
 */
package com.talverel.dev.telugu.speechtotext.Fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talverel.dev.telugu.speechtotext.EUGeneralClass;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.appads.AdNetworkClass;

import java.util.Locale;

public class EnglishProFragment extends Fragment {

    /**
     * Kept so that LoadBannerAd, which runs from onResume after onCreateView, can find the ad
     * container.
     */
    View english_fragment_view;
    EditText Englishprouncetxt;
    RelativeLayout resetbtnenglish;
    Animation objAnimation;

    public EnglishProFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_english, container, false);
        english_fragment_view = view;
        final RelativeLayout pronounceBtn = (RelativeLayout) view.findViewById(R.id.Englishpronouncebtn);
        Englishprouncetxt = (EditText) view.findViewById(R.id.Englishprouncetxt);
        resetbtnenglish = (RelativeLayout) view.findViewById(R.id.resetbtnenglish);

        // Both buttons share one animation instance; each click restarts it on the view that was
        // tapped.
        objAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_push);
        resetbtnenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(objAnimation);
                Englishprouncetxt.setText("");
            }
        });

        pronounceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(objAnimation);
                texttospeech(Englishprouncetxt.getText().toString());
            }
        });
        return view;
    }
    /**
     * Empty input shows an error toast and builds no TextToSpeech; otherwise a new engine is built
     * on every call and the previous one is shut down, so its pending speech is dropped.
     */
    public void texttospeech(final String text) {
        if (text.length() == 0) {
            EUGeneralClass.ShowErrorToast(getActivity(), "No Text for Pronunciation!");
        } else {
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // Speaking waits for onInit because the engine cannot be used until it reports its
            // status; text is final so the callback can read it.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // setLanguage returns a status code, so a missing or unsupported English
                        // voice is only logged and nothing is spoken.
                        int result = textToSpeech.setLanguage(new Locale("en"));
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("error", "This Language is not supported");
                        } else {
                            // QUEUE_FLUSH drops anything this engine is still saying before it
                            // speaks the new text.
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    } else {
                        Log.e("error", "Initialization Failed!");
                    }
                }
            });
        }
    }

    /**
     * Null until the first non-empty pronounce request, then replaced on each later request.
     */
    TextToSpeech textToSpeech;

    @Override
    public void onDestroy() {
        // Frees the engine's link to the speech service when the fragment is destroyed.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    //OnResume Method Start Here
    @Override
    public void onResume() {
        super.onResume();
        /***************** Banner Ad code start here *****************************/
        LoadBannerAd();
    }
    //OnResume Method End Here

    /***************** Banner Ad method start here **************************/
    private void LoadBannerAd() {
        // Reads english_fragment_view, so this must not run before onCreateView has set it.
        RelativeLayout adContainer = (RelativeLayout) english_fragment_view.findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(getActivity(), adContainer);
    }
}
