/*
 * Lists the words of one subcategory with the English word, the Telugu form and the Telugu
 * pronunciation in parentheses, and lets each row be spoken, favourited or opened in a detail
 * dialog. A single TextToSpeech engine, set to Telugu, serves every row's speak button. Tapping
 * the heart toggles the word's favourite flag. Adding copies the row's fields into adapter fields
 * and writes them through SQLiteDBHelper with sfav 1, while removing deletes the favourite by the
 * word's id. Because each bind picks the heart icon from the entry's sfav value, the handlers
 * update the list entry as well as the icon.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteWordsData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class SubWordCatAdapter extends RecyclerView.Adapter<SubWordCatAdapter.MyViewHolder> {
    /**
     * Scratch copies of the tapped word's fields, filled by the favourite handler just before the
     * database update. The handlers' local id variables shadow the id field, so the field is
     * reached as SubWordCatAdapter.this.id.
     */
    int id, cid, sfav;
    String english, tamil, hindi, telugu, english_pronounce, telugu_pronounce, tamil_pronounce, cname, telugu_cat, tamil_cat;
    Context mContext;
    ArrayList<FavouriteWordsData> subWord_cats_list;
    Animation push_animation;
    SQLiteDBHelper dbHelper;
    /**
     * Shared by all rows and stays null until the first bind creates it.
     */
    TextToSpeech textToSpeech;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_englishname, txt_teluguname, txt_pronunce;
        RelativeLayout rl_;
        RelativeLayout rl_fav, rl_speak;
        ImageView img_fav;

        public MyViewHolder(View view) {
            super(view);
            rl_ = view.findViewById(R.id.rl_);
            rl_fav = view.findViewById(R.id.rl_fav);
            rl_speak = view.findViewById(R.id.rl_speak);
            txt_englishname = view.findViewById(R.id.txt_englishname);
            txt_teluguname = view.findViewById(R.id.txt_teluguname);
            txt_pronunce = view.findViewById(R.id.txt_pronunce);
            img_fav = view.findViewById(R.id.img_fav);
        }
    }

    public SubWordCatAdapter(Context mContext, ArrayList<FavouriteWordsData> subWord_cats_list) {
        this.mContext = mContext;
        this.subWord_cats_list = subWord_cats_list;
        dbHelper = new SQLiteDBHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_subword, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reloaded on every bind into the shared field that every row's handlers read when tapped.
        push_animation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);

        holder.txt_englishname.setText(subWord_cats_list.get(position).getEnglish());
        holder.txt_teluguname.setText(subWord_cats_list.get(position).getTelugu());
        holder.txt_pronunce.setText("(" + subWord_cats_list.get(position).getTelugu_pronounciation() + ")");

        // The TextToSpeech engine is created on the first bind only, so all rows' speak buttons
        // share it.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Rate and language are set only if the engine initialised without error. A
                    // rate of 0.1f is one tenth of the normal speaking speed of 1.0.
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setSpeechRate(0.1f);
                        textToSpeech.setLanguage(new Locale("te"));
                    }
                }
            });
        }

        holder.rl_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                int id = holder.getAdapterPosition();
                String eng = subWord_cats_list.get(id).getEnglish();
                String tel = subWord_cats_list.get(id).getTelugu();
                String tel_pron = subWord_cats_list.get(id).getTelugu_pronounciation();
                // Speaks the English word, the Telugu word and the pronunciation joined as one
                // string. QUEUE_FLUSH drops anything still queued or being spoken, so a new tap
                // replaces the previous utterance.
                textToSpeech.speak(eng + tel + tel_pron, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // An sfav of 1 shows the filled heart and any other value the empty one. Both branches set
        // the icon because a recycled holder may still show the previous row's icon.
        if (subWord_cats_list.get(position).getSfav() == 1) {
            holder.img_fav.setBackgroundResource(R.drawable.fav);
        } else {
            holder.img_fav.setBackgroundResource(R.drawable.unfav);
        }

        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                final int id = holder.getAdapterPosition();
                // Opens the helper for writing before either branch touches the database.
                dbHelper.openToWrite();

                // An sfav of 0 means the word is not yet a favourite, so this branch adds it; any
                // other value falls through to removal.
                if (subWord_cats_list.get(id).getSfav() == 0) {
                    SubWordCatAdapter.this.id = subWord_cats_list.get(id).getId();
                    cid = subWord_cats_list.get(id).getCid();
                    english = subWord_cats_list.get(id).getEnglish();
                    tamil = subWord_cats_list.get(id).getTamil();
                    telugu = subWord_cats_list.get(id).getTelugu();

                    tamil_pronounce = subWord_cats_list.get(id).getTamil_pronounciation();
                    telugu_pronounce = subWord_cats_list.get(id).getTelugu_pronounciation();

                    hindi = subWord_cats_list.get(id).getHindi();
                    cname = subWord_cats_list.get(id).getcName();
                    english_pronounce = subWord_cats_list.get(id).getEng_pronounciation();

                    tamil_cat = subWord_cats_list.get(id).getTamil_category();
                    telugu_cat = subWord_cats_list.get(id).getTelugu_category();


                    sfav = 1;
                    // Writes the row back using the copied fields with sfav set to 1, so the
                    // argument order must match sWordupdateFav's parameter list.
                    dbHelper.sWordupdateFav(SubWordCatAdapter.this.id, cid, english, tamil, hindi, tamil_pronounce, telugu_pronounce, cname, english_pronounce, tamil_cat, telugu_cat, sfav);
                    holder.img_fav.setBackgroundResource(R.drawable.fav);
                    // Updating the entry keeps the filled heart when this row is rebound, since
                    // each bind reads sfav.
                    subWord_cats_list.get(id).setSfav(1);
                } else {
                    // Clears the flag in memory, deletes the favourite by the word's id and
                    // switches the icon directly, without notifying the adapter.
                    subWord_cats_list.get(id).setSfav(0);
                    dbHelper.sworddeleteFav(subWord_cats_list.get(id).getId());

                    holder.img_fav.setBackgroundResource(R.drawable.unfav);
                }

            }
        });

        holder.rl_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Position is captured once when the dialog opens, and the dialog's share button
                // reuses it instead of re-reading the holder.
                final int selectedPosition = holder.getAdapterPosition();
                final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info_layout);

                TextView txt_eng = dialog.findViewById(R.id.txt_english);
                TextView txt_tel = dialog.findViewById(R.id.txt_telugu);
                TextView txt_prn = dialog.findViewById(R.id.txt_pronunce);
                TextView txt_share = dialog.findViewById(R.id.txt_share);
                Button btn_ok = dialog.findViewById(R.id.btn_ok);

                txt_eng.setText(subWord_cats_list.get(selectedPosition).getEnglish());
                txt_tel.setText(subWord_cats_list.get(selectedPosition).getTelugu());
                // The dialog shows the English pronunciation field, whereas the row itself shows
                // the Telugu pronunciation.
                txt_prn.setText(subWord_cats_list.get(selectedPosition).getEng_pronounciation());

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        String eng = subWord_cats_list.get(selectedPosition).getEnglish();
                        String tel = subWord_cats_list.get(selectedPosition).getTelugu();
                        String eng_pron = subWord_cats_list.get(selectedPosition).getEng_pronounciation();
                        shareIntent.setType("text/plain");
                        // The shared text uses the English pronunciation, matching what the dialog
                        // displays, and a chooser titled share lets the user pick the app.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "English : " + eng + "\ntelugu : " + tel + "\nPronounce : " + eng_pron);
                        mContext.startActivity(Intent.createChooser(shareIntent, "share"));
                    }
                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which the favourite handler
        // also updates in place.
        return subWord_cats_list.size();
    }

}
