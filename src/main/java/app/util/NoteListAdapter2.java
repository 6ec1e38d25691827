package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

// The rows of NoteListActivity: a tap opens the note, a long press starts the edit mode, where a tap
// picks or drops the note (NoteItem's selected ids) and the host hears the picked count.
public class NoteListAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<NoteItem> notes = new ArrayList<>();
    private StateListener6 host;
    private boolean editMode;

    public NoteListAdapter2(Context context) {
        this.context = context;
    }

    public void bindHost(StateListener6 host) {
        this.host = host;
    }

    public void setNotes(List<NoteItem> list) {
        notes.clear();
        if (list != null) {
            notes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
        if (!enable) {
            NoteItem.clearSelected();
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        NoteItem.clearSelected();
        if (selected) {
            for (NoteItem note : notes) {
                NoteItem.getSelectedIds().add(String.valueOf(note.getId()));
            }
        }
        notifyDataSetChanged();
        if (host != null) {
            host.onLevelChanged(NoteItem.getSelectedIds().size());
        }
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public NoteItem getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return notes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.note_list_item, parent, false);
        final NoteItem note = notes.get(position);
        final String id = String.valueOf(note.getId());
        ((TextView) view.findViewById(R.id.note_item_content)).setText(note.getContent());
        ((TextView) view.findViewById(R.id.note_item_time)).setText(note.getTime());
        CheckBox check = view.findViewById(R.id.note_item_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(NoteItem.getSelectedIds().contains(id));
        check.setClickable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host == null) {
                    return;
                }
                if (editMode) {
                    if (!NoteItem.getSelectedIds().remove(id)) {
                        NoteItem.getSelectedIds().add(id);
                    }
                    notifyDataSetChanged();
                    host.onLevelChanged(NoteItem.getSelectedIds().size());
                } else {
                    host.onStateChanged(note);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (editMode || host == null) {
                    return false;
                }
                host.onVisibilityChanged(true);
                setEditMode(true);
                return true;
            }
        });
        return view;
    }
}
