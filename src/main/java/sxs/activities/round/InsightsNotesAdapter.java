/*
 * Feeds a list of hole notes into a RecyclerView, with a new-note input as the first row and one
 * editable row per existing note. Row 0 always uses the head layout (view type 1), and row n shows
 * the note at index n-1 (view type 2). The adapter never changes the list itself. Adding, updating
 * and deleting are all passed to callbacks supplied by the owner, which must refresh the list. For
 * example, 3 notes give 4 rows, and row 2 shows the note at index 1.
 */
package sxs.activities.round;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.KeyboardAppCompatEditText;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsHoleNoteModel;
import sxs.models.helpers.Utility.SxsDateHelper;

public class InsightsNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater _inflater;
    private List<SxsHoleNoteModel> _sxsHoleNoteModels;

    /**
     * Run with false whenever the head field's keyboard state changes while the application's
     * isLooper() is false.
     */
    SxsRunnable<Boolean> stopEditingCallback;
    /**
     * Receives the non-empty text of a new note.
     */
    SxsRunnable<String> addNoteCallback;
    /**
     * Receives a note whose text has already been replaced with the edited text.
     */
    SxsRunnable<SxsHoleNoteModel> updateNoteCallback;
    /**
     * Receives a note removed by the delete button or by being edited down to empty text.
     */
    SxsRunnable<SxsHoleNoteModel> deleteNoteCallback;

    public InsightsNotesAdapter(Context c, List<SxsHoleNoteModel> holeNoteModels, SxsRunnable<Boolean> stopEditingCallback, SxsRunnable<String> add1, SxsRunnable<SxsHoleNoteModel> update1, SxsRunnable<SxsHoleNoteModel> delete1) {
        this.context = c;
        this._inflater = LayoutInflater.from(c);
        this._sxsHoleNoteModels = holeNoteModels;

        this.stopEditingCallback = stopEditingCallback;
        this.addNoteCallback = add1;
        this.updateNoteCallback = update1;
        this.deleteNoteCallback = delete1;
    }

    @Override
    public int getItemCount() {
        // The extra row is the head input, so an empty list still shows one row.
        return this._sxsHoleNoteModels.size() + 1;
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.headTv)
        TextView headTv;
        @BindView(R.id.noteEt)
        KeyboardAppCompatEditText noteEt;
        @BindView(R.id.deleteBtn)
        TextView deleteBtn;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        @BindView(R.id.newNoteEt)
        KeyboardAppCompatEditText newNoteEt;

        public ViewHolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            final SxsApplication instance = SxsApplication.getInstance();

            // Row 0 is always the head, and the cast depends on getItemViewType returning 1 for
            // position 0.
            if (position == 0) {//New note field
                final ViewHolderHead headHolder = (ViewHolderHead) holder;
                headHolder.newNoteEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the Done action is handled. It returns true even when the field is
                        // empty, so the editor consumes that action, and it returns false only
                        // when an error was caught.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            try {
                                if (headHolder.newNoteEt.getText().length() > 0) {
                                    InsightsNotesAdapter.this.addNoteCallback.run(headHolder.newNoteEt.getText().toString());
                                    // Clearing the field after adding means a later keyboard
                                    // change sees empty text and does not add the same note again.
                                    headHolder.newNoteEt.setText("");
                                }
                                return true;
                            } catch (Throwable throwable) {
                                SxsErrorHelper.handleError(throwable);
                                return false;
                            }
                        }
                        return false;
                    }
                });
                headHolder.newNoteEt.setOnKeyboardListener(new KeyboardAppCompatEditText.KeyboardListener() {
                    @Override
                    public void onStateChanged(KeyboardAppCompatEditText v, boolean state) {
                        try {
                            // The focus reset and the add step are in separate try blocks, so a
                            // failure in one does not skip the other.
                            if (!instance.isLooper()) {
                                v.clearFocus();
                                v.setCursorVisible(false);
                                InsightsNotesAdapter.this.stopEditingCallback.run(false);
                            }
                        }
                        catch (Throwable throwable) {
                            SxsErrorHelper.handleError(throwable);
                        }

                        try {
                            // A new note is added only when the state is false and the field holds
                            // text, and the field is then cleared.
                            if (!state) if (headHolder.newNoteEt.getText().length() > 0) {
                                InsightsNotesAdapter.this.addNoteCallback.run(headHolder.newNoteEt.getText().toString());
                                headHolder.newNoteEt.setText("");
                            }
                        }
                        catch (Throwable throwable) {
                            SxsErrorHelper.handleError(throwable);
                        }
                    }
                });
                return;
            }

            //Existing notes
            final ViewHolderItem itemHolder = (ViewHolderItem) holder;
            // Shifts by one because row 0 is the head. Row 1 maps to index 0.
            SxsHoleNoteModel model = _sxsHoleNoteModels.get(position-1);
            // The final copy is captured by the listeners below, which are set again on every
            // bind, so a recycled row acts on its current note.
            final SxsHoleNoteModel note = model;

            itemHolder.headTv.setText(SxsDateHelper.getPrettyDateString(model.getInserted()));
            itemHolder.noteEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Setting Done and a plain text class on the raw input type makes the keyboard offer
            // the Done action this listener waits for.
            itemHolder.noteEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
            itemHolder.noteEt.setText(model.getNote());
            itemHolder.noteEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            // The model's text is changed before the update callback runs. A field
                            // left empty turns the edit into a delete instead.
                            if (itemHolder.noteEt.getText().length() > 0) {
                                note.setNote(itemHolder.noteEt.getText().toString());
                                InsightsNotesAdapter.this.updateNoteCallback.run(note);
                            } else InsightsNotesAdapter.this.deleteNoteCallback.run(note);

                            return true;
                        } catch (Throwable throwable) {
                            SxsErrorHelper.handleError(throwable);
                            return false;
                        }
                    }
                    return false;
                }
            });
            itemHolder.noteEt.setOnKeyboardListener(new KeyboardAppCompatEditText.KeyboardListener() {
                @Override
                public void onStateChanged(KeyboardAppCompatEditText v, boolean state) {
                    try {
                        // When the state is false, this applies the same update-or-delete rule as
                        // the Done action, so leaving the field saves the edit.
                        if (!state) {
                            if (itemHolder.noteEt.getText().length() > 0) {
                                note.setNote(itemHolder.noteEt.getText().toString());
                                InsightsNotesAdapter.this.updateNoteCallback.run(note);
                            } else InsightsNotesAdapter.this.deleteNoteCallback.run(note);
                        }
                    }
                    catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
            itemHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deletes without checking the field's text, and the owner must remove the
                        // row.
                        InsightsNotesAdapter.this.deleteNoteCallback.run(note);
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        }
        catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View row;
        RecyclerView.ViewHolder holder;
        // View type 1 comes only from position 0, and every other type gets a note row.
        if (viewType == 1) {
            row = this._inflater.inflate(R.layout.item_hole_note_head, view, false);
            holder = new ViewHolderHead(row);
        } else {
            row = this._inflater.inflate(R.layout.item_hole_note, view, false);
            holder = new ViewHolderItem(row);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The head is the only row of type 1. All note rows share type 2.
        if (position == 0) return 1;
        else return 2;
    }
}
