package com.talverel.dev.telugu.speechtotext;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * The on-screen Telugu keyboard; it can show itself with an entry animation.
 */
public class SpeechKeyboardView extends KeyboardView {

    public SpeechKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Made visible first so the animation runs on a view that is drawn.
     */
    public void showWithAnimation(Animation animation) {
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
}
