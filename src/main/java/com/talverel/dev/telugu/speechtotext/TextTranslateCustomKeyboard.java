/*
 * Drives an on-screen KeyboardView inside the host activity in place of the system soft keyboard,
 * typing into whichever EditText has focus. The constructor loads two layouts and wires one action
 * listener. registerEditText ties a field's focus and click events to showCustomKeyboard and
 * hideCustomKeyboard, which toggle the view and report to the OnKeyboardStateChangedListener. Key
 * presses reach onKey or onText, which read the focused field's cursor and then edit its text,
 * switch layouts or hide the keyboard. Construction must come after the activity's content view
 * holds a view with id keyboardview.
 */
package com.talverel.dev.telugu.speechtotext;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextTranslateCustomKeyboard {
    /**
     * Told when the keyboard view is shown for a field (OnDisplay receives that field) or hidden.
     * hideCustomKeyboard calls it unconditionally, so the listener passed in must not be null.
     */
    public interface OnKeyboardStateChangedListener {

        public void OnDisplay(View view, KeyboardView mKeyboardView);

        public void OnHide(KeyboardView mKeyboardView);
    }

    public TextTranslateCustomKeyboard(Activity host, int layoutId,
                                       OnKeyboardStateChangedListener stateListener) {
        parent = host;
        mStateListener = stateListener;

        // Create both keyboard layouts once.
        mKeyboard1 = new Keyboard(parent, R.xml.keyboard_telugu1);
        mKeyboard2 = new Keyboard(parent, R.xml.keyboard_telugu2);

        // Lookup the KeyboardView
        mKeyboardView = (KeyboardView) parent.findViewById(R.id.keyboardview);

        mKeyboardView.setKeyboard(mKeyboard1);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

    }

    private Activity parent;
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboard1, mKeyboard2;
    private OnKeyboardStateChangedListener mStateListener;
    final boolean LOGGING = false;

    private boolean capsOn = false;
    /**
     * Both are shared by every onKey call, and each call overwrites them before use, so they carry
     * nothing from one press to the next.
     */
    int cursor = 0, index = 0;
    // Custom tags for keys
    public static final int CodeAllLeft = 55001;
    /**
     * Action codes are compared in onKey before the insert branch, so they must match the codes on
     * the layout XML keys. Any code not listed here is typed as a character, and a character key
     * whose code equals one of these values runs that action instead.
     */
    public static final int CodeLeft = 55002;
    public static final int CodeRight = 55003;
    public static final int CodeAllRight = 55004;
    public static final int CodeCancel = Keyboard.KEYCODE_CANCEL;
    public static final int CodeDelete = KeyEvent.KEYCODE_DEL;
    public static final int CodePrev = 55000;
    public static final int CodeNext = 55005;
    public static final int CodeClear = 55006;
    public static final int CodeShift = Keyboard.KEYCODE_SHIFT;
    public static final int CodeEnter = KeyEvent.KEYCODE_ENTER;

    // Custom id's for keyboard layout keys
    public static final int CodeEngKeyBrd = 55007;
    /**
     * These codes pick the layout: NextKeyBrd and EngKeyBrd show mKeyboard2, while PrevKeyBrd and
     * IndicKeyBrd show mKeyboard1.
     */
    public static final int CodeNextKeyBrd = -108;
    public static final int CodePrevKeyBrd = -109;
    public static final int CodeIndicKeyBrd = 55010;
    public static final int CodeHide = 55011;



    // Keyboard Listeners
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // NOTE local variable reference because we do not know that we set
            // this every time - we do not.
            View focusCurrent = parent.getWindow().getCurrentFocus();
            EditText edittext = null;
            // A focused view that is not an EditText makes the cast throw ClassCastException,
            // which is caught so edittext stays null and the key is ignored. A null focus casts to
            // null and is ignored the same way.
            try {
                edittext = (EditText) focusCurrent;
            } catch (Exception ex){
                ex.printStackTrace();
            }

            if (edittext != null) {

                Editable editable = edittext.getText();
                // getSelectionStart returns -1 when the field has no selection, which the delete
                // and character branches guard against with their cursor checks.
                cursor = edittext.getSelectionStart();

                if (primaryCode == CodeCancel) {
                    hideCustomKeyboard();
                }
                else if (primaryCode == CodeDelete) {
                    // Removes the one char before the cursor; for example, cursor 3 deletes range
                    // [2,3). At position 0 nothing is deleted.
                    if (editable != null && cursor > 0)
                        editable.delete(cursor - 1, cursor);
                }
                else if (primaryCode == CodeEnter) {
                    editable.insert(cursor, "\n");
                }
                else if (primaryCode == CodeClear) {
                    if (editable != null)
                        editable.clear();
                }
                else if (primaryCode == CodeHide) {
                    hideCustomKeyboard();
                }
                else if (primaryCode == CodeShift) {
                    // Clears capsOn and redraws every key so the shown shift state matches.
                    capsOn = false;
                    mKeyboardView.setShifted(capsOn);
                    mKeyboardView.invalidateAllKeys();
                }
                else if (primaryCode == CodeNextKeyBrd) {
                    // Each layout swap keeps key previews off on the new keyboard.
                    mKeyboardView.setKeyboard(mKeyboard2);
                    mKeyboardView.setPreviewEnabled(false);
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

                }
                else if (primaryCode == CodePrevKeyBrd) {
                    mKeyboardView.setKeyboard(mKeyboard1);
                    mKeyboardView.setPreviewEnabled(false);
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                }
                else if (primaryCode == CodeIndicKeyBrd) {
                    mKeyboardView.setKeyboard(mKeyboard1);
                    mKeyboardView.setPreviewEnabled(false);
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                }
                else if (primaryCode == CodeEngKeyBrd) {
                    mKeyboardView.setKeyboard(mKeyboard2);
                    mKeyboardView.setPreviewEnabled(false);
                    capsOn = false;
                    mKeyboardView.setShifted(capsOn);
                    mKeyboardView.invalidateAllKeys();
                    mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
                }

                else {
                    // insert character code
                    if (cursor >= 0) {

                        // toUpperCase changes only characters that have an upper form and leaves
                        // the rest as they are.
                        if (capsOn) {
                            editable.insert(cursor, Character.toString((char) primaryCode).toUpperCase());
                        } else {
                            editable.insert(cursor, Character.toString((char) primaryCode));
                        }
                        // Insert the key's further codes up to the -1 padding.
                        index = 1;
                        // Starting at index 1, each entry before the first -1 (the value of
                        // CodeShift) is inserted at cursor+index, so it follows the first
                        // character in order. For example, cursor 5 and keyCodes {x, a, b, -1} put
                        // primaryCode at 5, a at 6 and b at 7.
                        while (keyCodes[index] != CodeShift) {
                            if (capsOn) {
                                editable.insert(cursor + index,
                                        Character.toString((char) keyCodes[index]).toUpperCase());
                            } else {
                                editable.insert(cursor + index,
                                        Character.toString((char) keyCodes[index]));
                            }
                            index++;
                        }
                    }
                }
            }
        }

        @Override
        public void onText(CharSequence text) {
            // Letter keys send their text here; it goes in at the cursor of the focused field.
            View focusCurrent = parent.getWindow().getCurrentFocus();
            // instanceof rejects a null focus as well as non-EditText views, so the cast below
            // cannot fail.
            if (focusCurrent instanceof EditText) {
                EditText edittext = (EditText) focusCurrent;
                edittext.getText().insert(edittext.getSelectionStart(), text);
            }
        }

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
        public void swipeUp() {
        }

    };


    /**
     * Returns whether the CustomKeyboard is visible.
     */
    public boolean isCustomKeyboardVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Make the CustomKeyboard visible, and hide the system keyboard for view v.
     */
    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // With a null view the keyboard still appears, but the listener is not told and the system
        // keyboard is not hidden, since both steps need the view.
        if (v != null) {
            // Notify our listener now that we are shown.
            mStateListener.OnDisplay(v, mKeyboardView);
            ((InputMethodManager) parent.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Make the CustomKeyboard invisible.
     */
    public void hideCustomKeyboard() {
        // GONE frees the keyboard's layout space. The listener is told on every call, even when
        // the keyboard was already hidden.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
        // Notify our listener now that we are hidden.
        mStateListener.OnHide(mKeyboardView);
    }

    /**
     * Register <EditText> with resource id <resid> (on the hosting activity)
     * for using this custom keyboard.
     *
     * @param resid
     *            The resource id of the EditText that registers to the custom
     *            keyboard.
     *
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        EditText edittext = (EditText) parent.findViewById(resid);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // NOTE By setting the on focus listener, we can show the custom
            // keyboard
            // when the edit box gets focus, but also hide it when the edit box
            // loses focus
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus)
                    showCustomKeyboard(v);
                else
                    hideCustomKeyboard();
            }
        });
        // Tapping a field that already has focus causes no focus change, so this listener is what
        // reopens a keyboard closed by the cancel or hide keys.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        // Moves the field to the top of its parent's drawing order.
        edittext.bringToFront();
    }
}
