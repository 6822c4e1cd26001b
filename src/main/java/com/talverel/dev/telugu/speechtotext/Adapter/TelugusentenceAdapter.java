/*
 * Shows a list of sentence records as rows with English, Telugu and Telugu pronunciation, and
 * gives each row three tap actions: speaking the sentence, toggling it as a favourite, and opening
 * a detail dialog that can share the text. All rows share one TextToSpeech engine, one push
 * animation, one SQLiteDBHelper and a set of scratch string fields that the favourite handler
 * fills just before writing. A favourite is tracked in two places, the in-memory item's fav flag
 * and the database through dbHelper, and the star icon follows the in-memory flag. Every handler
 * looks up its row again at tap time through the holder.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteSentencesData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each bound row reads its data from sentence_list by index, and click handlers write favourite
 * changes back into the same items.
 */
public class TelugusentenceAdapter extends RecyclerView.Adapter<TelugusentenceAdapter.MyViewHolder> {
    Context context;
    ArrayList<FavouriteSentencesData> sentence_list;
    Animation push_animation;
    SQLiteDBHelper dbHelper;
    /**
     * Scratch copies of one row's fields, filled by the favourite handler just before calling
     * supdateFav and overwritten on each add.
     */
    String telugu, tamil, hindi, English, HindiPronunciation, TamilPronunciation, TeluguPronunciation;
    TextToSpeech textToSpeech;
    /**
     * sfav is set to 1 before each add, and scat_wise_id takes the tapped row's id.
     */
    int sfav, scat_wise_id;

    public TelugusentenceAdapter(Context context, ArrayList<FavouriteSentencesData> sentence_list) {
        this.context = context;
        this.sentence_list = sentence_list;
        // One helper per adapter, reused by every favourite tap in every row.
        dbHelper = new SQLiteDBHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.telugu_items_sentence, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TelugusentenceAdapter.MyViewHolder holder, final int position) {
        // Reloaded on every bind into the shared field; handlers read the field when tapped, so
        // they use the most recently loaded animation.
        push_animation = AnimationUtils.loadAnimation(context, R.anim.view_push);
        holder.txt_english.setText(sentence_list.get(position).getEnglish());
        holder.txt_telugu.setText(sentence_list.get(position).getTelugu());
        holder.txt_pronunciation.setText(sentence_list.get(position).getTeluguPronunciation());

        // The TextToSpeech engine is created on the first bind only and kept in the single field
        // textToSpeech, so every row's speak listener uses that one engine.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        // A rate of 0.1 is a tenth of the engine's normal 1.0 rate; rate and
                        // Telugu locale are set only when initialisation did not report ERROR.
                        textToSpeech.setSpeechRate(0.1f);
                        textToSpeech.setLanguage(new Locale("te"));
                    }
                }
            });
        }

        holder.rl_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                // Reads the row's position at tap time rather than the bind-time position, so the
                // handler follows the item if rows have shifted since binding.
                int pos = holder.getAdapterPosition();
                String eng = sentence_list.get(pos).getEnglish();
                String tel = sentence_list.get(pos).getTelugu();
                // English and Telugu are joined with no separator into one utterance, so "Hello"
                // and "Namaste" are spoken as "HelloNamaste"; QUEUE_FLUSH drops whatever is still
                // being spoken.
                textToSpeech.speak(eng + tel, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // Only a flag of exactly 1 shows the filled icon; any other value shows the empty one.
        if (sentence_list.get(position).getFav() == 1) {
            holder.img_fav.setBackgroundResource(R.drawable.fav);
        } else {
            holder.img_fav.setBackgroundResource(R.drawable.unfav);
        }

        holder.rl_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                int pos = holder.getAdapterPosition();
                // The database is opened for writing before either branch, because both the add
                // and the delete path write.
                dbHelper.openToWrite();

                // Only a flag of 0 takes the add path; any other value, not just 1, takes the
                // delete path.
                if (sentence_list.get(pos).getFav() == 0) {
                    tamil = sentence_list.get(pos).getTamil();
                    telugu = sentence_list.get(pos).getTelugu();
                    hindi = sentence_list.get(pos).getHindi();
                    English = sentence_list.get(pos).getEnglish();
                    HindiPronunciation = sentence_list.get(pos).getHindiPronunciation();
                    TamilPronunciation = sentence_list.get(pos).getTamilPronunciation();
                    TeluguPronunciation = sentence_list.get(pos).getTeluguPronunciation();
                    sfav = 1;
                    scat_wise_id = sentence_list.get(pos).getId();

                    // Passes all seven language fields, the flag 1 and the row's id to the helper
                    // as one favourite record.
                    dbHelper.supdateFav(tamil, telugu, hindi, English, HindiPronunciation, TamilPronunciation, TeluguPronunciation, sfav, scat_wise_id);
                    holder.img_fav.setBackgroundResource(R.drawable.fav);
                    // The in-memory flag is set after the write, so the next tap on this row takes
                    // the delete branch and a rebind shows the filled icon.
                    sentence_list.get(pos).setFav(1);
                } else {
                    sentence_list.get(pos).setFav(0);
                    // The favourite is removed by the row's id, the same id passed to supdateFav
                    // when it was added.
                    dbHelper.sdeleteFav(sentence_list.get(pos).getId());
                    holder.img_fav.setBackgroundResource(R.drawable.unfav);
                }
            }
        });

        holder.main_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                int pos = holder.getAdapterPosition();

                // A new dialog is built on each tap; requestWindowFeature must come before
                // setContentView, since Android rejects window features once content is set.
                final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_info_layout);

                TextView txt_english = dialog.findViewById(R.id.txt_english);
                TextView txt_telugu = dialog.findViewById(R.id.txt_telugu);
                TextView txt_pronunce = dialog.findViewById(R.id.txt_pronunce);
                TextView txt_share = dialog.findViewById(R.id.txt_share);
                Button btn_ok = dialog.findViewById(R.id.btn_ok);

                txt_english.setText(sentence_list.get(pos).getEnglish());
                txt_telugu.setText(sentence_list.get(pos).getTelugu());
                txt_pronunce.setText(sentence_list.get(pos).getTeluguPronunciation());

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(push_animation);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The position is read again when Share is tapped, after the dialog was
                        // opened.
                        int pos = holder.getAdapterPosition();
                        String eng = sentence_list.get(pos).getEnglish();
                        String tel = sentence_list.get(pos).getTelugu();
                        String pron = sentence_list.get(pos).getTeluguPronunciation();

                        intent.setType("text/plain");
                        // Builds three labelled lines, e.g. "English : Hello", "Telugu : ..." and
                        // "Pronounce : ..." separated by newlines.
                        intent.putExtra(Intent.EXTRA_TEXT, "English : " + eng + "\n" + "Telugu : " + tel + "\n" + "Pronounce : " + pron);
                        // The chooser lets the user pick the receiving app; "share" is its title.
                        context.startActivity(Intent.createChooser(intent, "share"));
                    }
                });

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(push_animation);
                        // OK only closes the dialog; nothing in the row changes.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list reference given to the constructor, so the caller's changes to that list
        // show up here.
        return sentence_list.size();
    }

    /**
     * Looks each view up once per inflated row so rebinding a recycled row skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_english, txt_telugu, txt_pronunciation;
        RelativeLayout rl_speak, rl_fav, main_rl;
        ImageView img_fav;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_english = itemView.findViewById(R.id.txt_english);
            txt_telugu = itemView.findViewById(R.id.txt_telugu);
            txt_pronunciation = itemView.findViewById(R.id.txt_pronunciation);
            rl_fav = itemView.findViewById(R.id.rl_fav);
            img_fav = itemView.findViewById(R.id.img_fav);
            main_rl = itemView.findViewById(R.id.main_rl);
            rl_speak = itemView.findViewById(R.id.rl_speak);
        }
    }
}
