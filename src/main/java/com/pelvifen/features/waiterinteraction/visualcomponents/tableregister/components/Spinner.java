/*
 * Custom dropdown that shows the chosen string and, when tapped, opens a popup list of options
 * just below itself. The options list, the selected text and the selected index are shared by
 * setOptions, select, the popup's item listener and getSelectedItemIndex. setOptions replaces the
 * list and selects the first item without notifying anyone. A tap on a list row updates the text
 * and index, closes the popup and calls the optional callback. The arrow is turned 180 degrees
 * while the popup is open and reset when it closes.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvifen.R;

import java.util.ArrayList;
import java.util.List;

public class Spinner extends LinearLayout {

    private PopupWindow popup;
    private TextView selectedItem;
    private ImageView arrowDropdown;
    private String selectedItemText;
    private List<String> options;
    private SpinnerCallback callback;
    /**
     * Stays null until an item is selected. setOptions with a null or empty list leaves the
     * previous index and text in place.
     */
    private Integer selectedItemIndex = null;

    public Spinner(Context context) {
        super(context);
        init();
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Spinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.view_spinner, this, true);

        selectedItem = (TextView) findViewById(R.id.selected_spinner_item);
        arrowDropdown = (ImageView) findViewById(R.id.arrow_dropdown);
        selectedItemText = null;
        options = new ArrayList<>();

        // Tints the arrow icon dark grey; SRC_ATOP keeps the icon's own transparency.
        arrowDropdown.setColorFilter(Color.parseColor("#3C3C3C"), PorterDuff.Mode.SRC_ATOP);

        // The whole layout is the click target, not just the text or the arrow.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDropDown();
            }
        });

    }

    private void openDropDown() {
        // With options set to null through setOptions, a tap does nothing.
        if (options != null) {
            // A new popup is built only when none is showing, so repeated taps do not stack
            // popups.
            if (popup == null || !popup.isShowing()) {
                popup = new PopupWindow(getContext());

                String infService = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
                View popupView = li.inflate(R.layout.view_popup_spinner, null);
                ListView lv = (ListView) popupView.findViewById(R.id.lv_spinner);
                // The adapter is given the current list reference; a later setOptions call does
                // not change a popup that is already built.
                lv.setAdapter(new SpinnerAdapter(options));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the field's current list. For options ["A","B"],
                        // tapping the second row sets the text to "B" and the index to 1.
                        selectedItemText = options.get(position);
                        selectedItem.setText(selectedItemText);
                        selectedItemIndex = position;
                        popup.dismiss();

                        if (callback != null)
                            callback.onItemSelected(position);
                    }
                });
                popup.setContentView(popupView);
                // The popup width matches the spinner's current width.
                popup.setWidth(getWidth());
                popup.setBackgroundDrawable(new ColorDrawable(0xFAFAFA));
                popup.setFocusable(true);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        arrowDropdown.setRotation(0);
                    }
                });
                popup.showAsDropDown(this);

                // Rotated only after the popup is shown; the dismiss listener above sets it back
                // to 0 on any way of closing.
                arrowDropdown.setRotation(180);
            }

        }
    }

    public void setOptions(List<String> options) {
        this.options = options;
        // The first item is shown as the default. For ["A","B"] the text becomes "A" and the index
        // 0, and the callback is not called.
        if (options != null && options.size() > 0)
            select(0);
    }

    public Integer getSelectedItemIndex() {
        return selectedItemIndex;
    }

    /**
     * index must be in 0..size-1 of a non-null list, or List.get throws. Unlike a tap, this does
     * not call the callback.
     */
    public void select(int index) {
        selectedItemText = options.get(index);
        selectedItemIndex = index;
        selectedItem.setText(selectedItemText);
    }

    public void setCallback(SpinnerCallback callback) {
        this.callback = callback;
    }

    private class SpinnerAdapter extends BaseAdapter {
        private List<String> options;

        public SpinnerAdapter(List<String> options) {
            // A null list becomes an empty adapter, so getCount returns 0 instead of failing.
            if (options != null)
                this.options = options;
            else
                this.options = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item listener relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused as they are, and only their text is replaced below.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_spinner, null);

            final TextView name = (TextView) convertView.findViewById(R.id.tv_spinner_item_name);
            name.setText(options.get(position));

            return convertView;
        }
    }

    public interface SpinnerCallback {
        public void onItemSelected(int index);
    }
}
