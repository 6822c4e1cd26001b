/*
 * Shows saved favourite words in a RecyclerView, one row per word, with the English word, the
 * Telugu form and the Telugu pronunciation in parentheses. Each bind attaches three tap handlers
 * to the row. The copy button puts a three-line English/Telugu/Pronounce text on the clipboard,
 * and the share button sends the same text through an ACTION_SEND intent. Tapping the row body
 * opens a dialog with the full entry and its own share button. Every handler looks up the word by
 * the holder's position at tap time, and the copy and share handlers pass values through the
 * adapter's shared string fields.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.EUGeneralClass;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;

import java.util.ArrayList;

public class FavouriteWordsAdapter extends RecyclerView.Adapter<FavouriteWordsAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<FavouriteWordsData> array_words;
    /**
     * Scratch fields that the copy and share handlers overwrite with the tapped row's values just
     * before use, so between taps they hold the last tapped word.
     */
    String pronounce, telugu, english;
    /**
     * Loaded once in the constructor and shared by every row's copy and share buttons.
     */
    Animation push_animation;
    /**
     * The share handler sets this to true immediately before testing it, and nothing here sets it
     * back to false.
     */
    boolean isCopyAll = false;

    /**
     * Caches the row's views so a bind only sets text and listeners: rl_ is the whole row,
     * rl_sen_copy the copy button and rl_share the share button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_main, rel_copy, rel_share;
        TextView txt_english_name, txt_telugu_name, txt_pronounce;

        public MyViewHolder(View view) {
            super(view);

            rel_main = view.findViewById(R.id.rl_);
            txt_english_name = view.findViewById(R.id.txt_englishname);
            txt_telugu_name = view.findViewById(R.id.txt_teluguname);
            txt_pronounce = view.findViewById(R.id.txt_pronunce);

            rel_share = view.findViewById(R.id.rl_share);
            rel_copy = view.findViewById(R.id.rl_sen_copy);
        }
    }

    public FavouriteWordsAdapter(Context mContext, ArrayList<FavouriteWordsData> array_words) {
        this.mContext = mContext;
        this.array_words = array_words;
        push_animation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_items_subword, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills the three text views from the list entry at position and sets fresh listeners on each
     * call, replacing any left from when the holder showed another row.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txt_english_name.setText(array_words.get(position).getEnglish());
        holder.txt_telugu_name.setText(array_words.get(position).getTelugu());
        // The pronunciation is wrapped in parentheses, so a stored value of abc appears as (abc).
        holder.txt_pronounce.setText("(" + array_words.get(position).getTelugu_pronounciation() + ")");

        holder.rel_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Reads the holder's current adapter position at tap time rather than the
                // bind-time position, which can be stale after items move.
                int id = holder.getAdapterPosition();

                english = array_words.get(id).getEnglish();
                telugu = array_words.get(id).getTelugu();
                pronounce = array_words.get(id).getTelugu_pronounciation();

                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard text has three lines labelled English :-, Telugu :-, and Pronounce
                // :-, each followed by the row's value.
                ClipData clip = ClipData.newPlainText("lable", "English :-" + english + "\nTelugu :-" + telugu + "\nPronounce :-" + pronounce);
                clipboard.setPrimaryClip(clip);

                EUGeneralClass.ShowSuccessToast(mContext,"Text copied successfully!");
            }
        });

        holder.rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                int id = holder.getAdapterPosition();

                isCopyAll = true;

                english = array_words.get(id).getEnglish();
                telugu = array_words.get(id).getTelugu();
                pronounce = array_words.get(id).getTelugu_pronounciation();

                // No chooser wraps this intent, unlike the dialog's share button, which uses
                // createChooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Always true at this point because the line above sets it, so EXTRA_TEXT is
                // attached on every share.
                if (isCopyAll) {
                    share.putExtra(Intent.EXTRA_TEXT, "English :-" + english + "\nTelugu :-" + telugu + "\nPronounce :-" + pronounce);
                }
                mContext.startActivity(share);
            }
        });

        holder.rel_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int id = holder.getAdapterPosition();
                // A new dialog is built on each row tap, and the title feature is removed before
                // setContentView because window features must be requested before content is
                // added.
                final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info_layout);

                TextView txt_eng = dialog.findViewById(R.id.txt_english);
                TextView txt_tel = dialog.findViewById(R.id.txt_telugu);
                TextView txt_prn = dialog.findViewById(R.id.txt_pronunce);
                TextView txt_share = dialog.findViewById(R.id.txt_share);
                Button btn_ok = dialog.findViewById(R.id.btn_ok);

                txt_eng.setText(array_words.get(id).getEnglish());
                txt_tel.setText(array_words.get(id).getTelugu());
                txt_prn.setText(array_words.get(id).getTelugu_pronounciation());

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the holder's position when share is tapped, so the shared word
                        // is the row the holder shows at that moment. The labels use plain colons
                        // rather than the :- of the row buttons.
                        int id = holder.getAdapterPosition();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String eng = array_words.get(id).getEnglish();
                        String tel = array_words.get(id).getTelugu();
                        String tel_pron = array_words.get(id).getTelugu_pronounciation();

                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "English : " + eng + "\nTelugu : " + tel + "\nPronounce : " + tel_pron);
                        // Wrapped in a chooser titled share, so the user picks the target app each
                        // time.
                        mContext.startActivity(Intent.createChooser(shareIntent, "share"));
                    }
                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the OK button dismisses the dialog; the share button leaves it
                        // open.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps a reference to the constructor's list, not a copy, so later changes to
        // that list show up once the adapter is notified.
        return array_words.size();
    }

}
