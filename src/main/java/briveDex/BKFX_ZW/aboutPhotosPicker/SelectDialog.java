/*
 * Shows the given names in a plain white ListView, placed at the bottom of the window at full
 * width. A tap on a row dismisses the dialog first and then passes the row's position to the
 * listener. Because of that order, whatever the listener opens starts with the dialog already
 * gone.
 */
package briveDex.BKFX_ZW.aboutPhotosPicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Bottom list of choices (e.g. "拍照" / "相册"); a tap reports the position and closes the dialog.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Context context, int themeResId, final SelectDialogListener listener, List<String> names) {
        super(context, themeResId);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
        Window window = getWindow();
        // The window is sized after setContentView: it matches the screen's width, and its height
        // wraps the list.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
