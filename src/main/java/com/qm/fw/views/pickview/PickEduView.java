/*
 * A compound view that shows a text value and lets the user replace it by picking from a dropdown
 * list. Tapping layout1 toggles a PopupWindow whose list is built over dataList. Tapping an item
 * writes it into tv_education and remembers it in selectItem for highlighting. It then sends the
 * item to the PickItemListener as a one-element array and closes the popup. setText and getData
 * write and read that same text view, so getData returns whatever was last shown, whether set in
 * code or picked.
 */
package com.qm.fw.views.pickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class PickEduView extends LinearLayout {
    private TextView tv_education;
    /**
     * Shared by reference with each adapter. setData refills it in place, so the next popup lists
     * the latest contents.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Null is what the click handler reads as "closed". Only closePopWindow clears it.
     */
    private PopupWindow popupWindow;
    private Context context;
    private PickItemListener pickItemListener;

    public PickEduView(Context context) {
        super(context);
        init(context);
    }

    public PickEduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickEduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates layout_pick_edu into this view itself so findViewById finds layout1 and
     * tv_education. Every constructor runs it, so each inflation path gets the same tap toggle.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pick_edu, this);
        final LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
        tv_education = (TextView) findViewById(R.id.tv_education);
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a popup whose list width comes from ConvertUtils.dp2px applied to 200f. A
                // tap while the field is still set closes it instead.
                if (popupWindow == null) {
                    showPopWindow(layout1, ConvertUtils.dp2px(context, 200f));
                } else {
                    closePopWindow();
                }
            }
        });
    }

    /**
     * Builds a new list view and adapter over dataList on each open, with a fixed list width and
     * wrapped height. The popup is anchored below the given layout with zero offsets.
     */
    private void showPopWindow(LinearLayout layout, int width) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dropdownlist_popupwindow, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(linearParams);
        XCDropDownListAdapter adapter = new XCDropDownListAdapter(getContext(), dataList);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(layout, 0, 0, 4);
    }

    /**
     * Reached from both the toggle and an item tap. It needs a non-null popupWindow, then clears
     * it so the next tap reopens.
     */
    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Clears, then copies, keeping order and duplicates. A null list throws from addAll after the
     * old items are gone. Returns this for chaining.
     */
    public PickEduView setData(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        return this;
    }

    public void setText(String s){
        tv_education.setText(s);
    }

    /**
     * Returns the displayed text, not selectItem, so a value set through setText is reported even
     * if it is not in dataList.
     */
    public String getData() {
        return tv_education.getText().toString();
    }

    /**
     * Null until the first tap, so initially no row is highlighted. It survives popup rebuilds
     * because it lives on the outer view.
     */
    private String selectItem;

    class XCDropDownListAdapter extends BaseAdapter {
        ArrayList<String> mData;
        Context mContext;
        LayoutInflater inflater;

        public XCDropDownListAdapter(Context context, ArrayList<String> data) {
            this.mContext = context;
            this.mData = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItemView item;
            // Inflates a row only when no recycled one is offered, and caches its views in a
            // ListItemView tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdown_list_item, null);
                item = new ListItemView();
                item.tv = (TextView) convertView.findViewById(R.id.tv);
                item.layout = (RelativeLayout) convertView.findViewById(R.id.layout_container);
                convertView.setTag(item);
            } else {
                item = (ListItemView) convertView.getTag();
            }
            final String dataStr = mData.get(position);
            // Recoloured on every bind, since recycled rows keep the last background. Duplicate
            // strings equal to selectItem are all highlighted.
            if (dataStr.equals(selectItem))
                item.layout.setBackgroundColor(getResources().getColor(R.color.huise));
            else
                item.layout.setBackgroundColor(getResources().getColor(R.color.white));
            item.tv.setText(dataStr);
            // Re-reads mData at the captured position when tapped. Example: for data ["X","Y"],
            // tapping row 0 sets the text to X, stores X, sends {"X"} and closes the popup.
            item.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String select = mData.get(position);
                    tv_education.setText(select);
                    selectItem = select;
                    if (pickItemListener != null) {
                        pickItemListener.response(new String[]{select});
                    }
                    closePopWindow();
                }
            });
            return convertView;
        }
    }

    private static class ListItemView {
        TextView tv;
        RelativeLayout layout;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setItemClick(PickItemListener pickItemListener) {
        this.pickItemListener = pickItemListener;
    }
}
