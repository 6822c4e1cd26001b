/*
 * Lists saved translator favourites as rows showing a word and its translation, each with a menu
 * button that opens a copy, share and delete popup. The row's position is stored as the button's
 * tag at bind time and copied into tagPosition when the button is pressed. The menu handlers then
 * read the item at that position. Copy and share build a trimmed "word  :  translation" string for
 * the clipboard or an ACTION_SEND intent. Delete parses the item's row_id and opens a confirmation
 * dialog, which removes the row through DBHelper and calls FavouriteTranslator.restartActivity.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.DBHelper;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteTranslator;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class FavouriteTranslatorAdapter extends RecyclerView.Adapter<FavouriteTranslatorAdapter.MyViewHolder> {

    /**
     * Scratch reference that bind and the menu handlers both overwrite, so it has no meaning
     * between calls.
     */
    FavouriteVoiceToTextClass mData;
    Activity mActivity;
    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    ArrayList<FavouriteVoiceToTextClass> array_data = new ArrayList<>();
    /**
     * Recreated on every bind. ConformDeleteDialog uses whichever instance was created last, so at
     * least one row must have been bound before a delete runs.
     */
    DBHelper dbHelper;
    /**
     * Set from the tapped button's tag just before its popup opens. Menu choices made later read
     * it, so it always refers to the button pressed most recently.
     */
    int tagPosition;
    /**
     * Rows do not use this inflater because they are inflated from the parent.
     */
    LayoutInflater mLayoutInflater;
    /**
     * The android.content ClipboardManager, whose setText places plain text on the clipboard.
     */
    ClipboardManager clipboard;
    Animation objAnimation;

    public FavouriteTranslatorAdapter(final Activity mActivity, ArrayList<FavouriteVoiceToTextClass> array_data) {

        this.mActivity = mActivity;
        this.array_data = array_data;
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        clipboard = (ClipboardManager) this.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        objAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.view_push);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fav_translator, parent, false);

        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        mData = array_data.get(position);
        String word = mData.word;
        String translate = mData.translate;
        holder.txt_word.setText(word);
        holder.txt_translated_text.setText(translate);
        // The tag keeps the position as of the last bind. It changes only when RecyclerView
        // rebinds this holder.
        holder.rel_more.setTag(position);
        dbHelper = new DBHelper(mActivity);

        holder.rel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(objAnimation);
                // The cast unboxes the Integer set at bind time.
                tagPosition = (int) view.getTag();
                PopupMenu menu = new PopupMenu(mActivity, view);
                // The popup resource provides the copy, share and delete item ids tested below.
                menu.getMenuInflater().inflate(R.menu.poupup_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        if (id == R.id.copy) {
                            mData = array_data.get(tagPosition);
                            String c_word = mData.word.trim();
                            String c_translate = mData.translate.trim();
                            // For example, word " hello " and translation "hi " give "hello  :
                            // hi", with two spaces on each side of the colon.
                            String copy = c_word + "  :  " + c_translate;
                            clipboard.setText(copy);
                            MDToast.makeText(mActivity, "Text copied successfully!", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                        } else if (id == R.id.share) {
                            mData = array_data.get(tagPosition);
                            String c_word = mData.word.trim();
                            String c_translate = mData.translate.trim();
                            // Rebuilt exactly as in the copy branch, so sharing and copying send
                            // identical text.
                            String copy = c_word + "  :  " + c_translate;
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, copy);
                            shareIntent.setType("text/plain");
                            mActivity.startActivity(shareIntent);

                        } else if (id == R.id.delete) {
                            String id_ = array_data.get(tagPosition).row_id;
                            // Integer.parseInt throws NumberFormatException when row_id is null or
                            // not a plain decimal string, for example "12a". Nothing here catches
                            // it, so the dialog is not shown.
                            int row_id = Integer.parseInt(id_);
                            ConformDeleteDialog(row_id);

                        }
                        // Returning true marks the click as handled for every item, including ids
                        // that match no branch.
                        return true;
                    }
                });
                menu.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return array_data.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_word, txt_translated_text;
        RelativeLayout rel_more;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_word = itemView.findViewById(R.id.row_fav_translator_txt_word);
            txt_translated_text = itemView.findViewById(R.id.row_fav_translator_txt_translated_text);
            rel_more = itemView.findViewById(R.id.row_fav_translator_rel_menu);

        }
    }


    //Confirm Delete Dialog
    public void ConformDeleteDialog(final int rowID) {
        // Reuses the dialog_rate layout and overwrites its header, message and button texts. That
        // layout must contain the four dialog_conform ids, because findViewById returns null for a
        // missing id and the setText calls would then throw.
        final Dialog conform_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button btnYes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txtHeader.setText("Delete");
        txtMessage.setText("Are you sure you want to delete this item?");
        btnYes.setText("Delete");
        btnNo.setText("Cancel");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ActivityNotFoundException is caught. In that case, or on success, the
                // dialog is still dismissed after the try, while any other exception skips the
                // dismiss.
                try {
                    dbHelper.DeleteDataItem(rowID);
                    // The in-memory list is not changed, so this refresh shows the same items; the
                    // reload of the translator page is what drops the deleted row.
                    notifyDataSetChanged();
                    FavouriteTranslator.restartActivity(mActivity);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();

            }
        });


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching the database or the list.
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

}
