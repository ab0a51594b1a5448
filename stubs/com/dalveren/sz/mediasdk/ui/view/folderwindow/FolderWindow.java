package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's folder drop-down (the SDK is not in the tree): a list of the album's
 * folders with their media counts; a tap hands the folder to {@link #onFolderSelectListener}.
 */
public class FolderWindow extends PopupWindow {
    /** Hears the folder the user picked. */
    public interface OnFolderSelectListener {
        void onFolderSelect(SSZLocalMediaFolder folder);
    }

    public final ListView listView;
    public final List<SSZLocalMediaFolder> folders = new ArrayList<>();
    public OnFolderSelectListener onFolderSelectListener;
    public Cursor allMediaCursor;
    public String selectedName;
    private final ArrayAdapter<SSZLocalMediaFolder> adapter;

    public FolderWindow(Context context, boolean focusable, boolean isTemplate, int height) {
        super(context);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SSZLocalMediaFolder folder = folders.get(position);
            selectedName = folder.name;
            if (onFolderSelectListener != null) {
                onFolderSelectListener.onFolderSelect(folder);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setAllMediaCursor(Cursor cursor) {
        allMediaCursor = cursor;
    }

    /** Lists the folders; {@code albumFolderName}, when given, is the one shown as selected. */
    public void setFolders(ArrayList<SSZLocalMediaFolder> list, String albumFolderName) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        if (albumFolderName != null && !albumFolderName.isEmpty()) {
            selectedName = albumFolderName;
        }
        adapter.notifyDataSetChanged();
    }

    public void bindFolders(ArrayList<SSZLocalMediaFolder> list, String albumFolderName) {
        setFolders(list, albumFolderName);
    }

    public SSZLocalMediaFolder getFolderByName(String name) {
        for (SSZLocalMediaFolder folder : folders) {
            if (folder.name != null && folder.name.equals(name)) {
                return folder;
            }
        }
        return null;
    }

    public void prepareShow() {
        adapter.notifyDataSetChanged();
    }
}
