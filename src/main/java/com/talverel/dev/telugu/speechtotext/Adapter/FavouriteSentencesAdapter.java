/*
 * Shows saved sentences as rows of English, Telugu and pronunciation text, each with a copy button
 * and a share button. Both buttons look up the item by the holder's position at click time and
 * store its three strings in shared adapter fields. They then build the same three-line text,
 * which goes either to the clipboard or to an ACTION_SEND intent. One push animation is loaded
 * once and started on whichever button is pressed.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.EUGeneralClass;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;

import java.util.ArrayList;

public class FavouriteSentencesAdapter extends RecyclerView.Adapter<FavouriteSentencesAdapter.MyViewHolder> {

    /**
     * Strings of the most recently clicked row. All rows share these fields, and each click
     * overwrites them before reading them, so they hold nothing useful between clicks.
     */
    String english, telugu, pronounce;
    Context mContext;
    ArrayList<FavouriteSentencesData> array_sentences;

    /**
     * Loaded once in the constructor, so every row's buttons share one Animation instance.
     */
    Animation push_animation;
    /**
     * Starts false and is set to true in the share handler just before it is tested, and nothing
     * sets it back.
     */
    boolean isCopyAll = false;

    public FavouriteSentencesAdapter(ArrayList<FavouriteSentencesData> array_sentences, Context mContext) {

        this.mContext = mContext;
        this.array_sentences = array_sentences;

        push_animation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to add the view.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_items_sentence, parent, false);

        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The texts come from the bound position, and the listeners below are attached again on
        // every bind, replacing those from any earlier item this holder showed.
        holder.txt_english.setText(array_sentences.get(position).getEnglish());
        holder.txt_telugu.setText(array_sentences.get(position).getTelugu());
        holder.txt_pronunciation.setText(array_sentences.get(position).getTeluguPronunciation());


        holder.rl_sen_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                // The position is read when clicked rather than taken from the bind parameter, so
                // the click follows the item the holder now shows even if the list shifted without
                // a rebind.
                int position = holder.getAdapterPosition();
                english = array_sentences.get(position).getEnglish();
                telugu = array_sentences.get(position).getTelugu();
                pronounce = array_sentences.get(position).getTeluguPronunciation();

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);


                // For example, english "Hello", telugu "T" and pronounce "P" give "English
                // :-Hello\nTelugu :-T\nPronounce :-P". The "lable" argument is the clip's
                // description label and is not part of the pasted text.
                android.content.ClipData clip = android.content.ClipData.newPlainText("lable", "English :-" + english + "\n" + "Telugu :-" + telugu + "\n" + "Pronounce :-" + pronounce);


                clipboard.setPrimaryClip(clip);
                EUGeneralClass.ShowSuccessToast(mContext, "Text copied successfully!");


            }
        });

        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                int position = holder.getAdapterPosition();
                isCopyAll = true;
                english = array_sentences.get(position).getEnglish();
                telugu = array_sentences.get(position).getTelugu();
                pronounce = array_sentences.get(position).getTeluguPronunciation();

                // A text/plain ACTION_SEND lets any app that accepts plain text receive the same
                // three-line text that the copy button produces.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (isCopyAll) {
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "English :-" + english + "\n" + "Telugu :-" + telugu + "\n" + "Pronounce :-" + pronounce);
                }
                mContext.startActivity(shareIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is held by reference, so the row count follows any
        // later change made to it by the caller.
        return array_sentences.size();
    }

    /**
     * Looks up each row's views once per inflated row, so later binds only set text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_english, txt_telugu, txt_pronunciation;
        RelativeLayout rl_share, rl_sen_copy;
        RelativeLayout main_rl;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_english = itemView.findViewById(R.id.txt_english);
            txt_telugu = itemView.findViewById(R.id.txt_telugu);
            txt_pronunciation = itemView.findViewById(R.id.txt_pronunciation);
            rl_share = itemView.findViewById(R.id.rl_share);
            rl_sen_copy = itemView.findViewById(R.id.rl_sen_copy);
            main_rl = itemView.findViewById(R.id.main_rl);
        }
    }


}
