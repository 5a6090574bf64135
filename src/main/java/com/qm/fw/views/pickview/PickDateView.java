/*
 * A compound view that shows a selected text next to the jiantou image and lets the user replace
 * that text by picking from a dropdown list. Tapping layout1 toggles a PopupWindow whose list is
 * built over dataList. Tapping an item writes it into change_text_view and remembers it in
 * selectItem for highlighting. It then sends the item to the PickItemListener as a one-element
 * array and closes the popup. setData has to fill dataList before the popup opens, because the
 * adapter reads that same list object.
 */
package com.qm.fw.views.pickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.fw.R;
import com.qm.fw.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class PickDateView extends LinearLayout {
    private TextView change_text_view;
    private ImageView jiantou;
    /**
     * Owned by this view and handed by reference to each new adapter. setData refills it in place
     * rather than replacing it, so the list object the adapter holds always carries the latest
     * contents.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Set only in showPopWindow and cleared only in closePopWindow. The click handler in init
     * treats null as "closed", so closePopWindow must reset it or the next tap would not reopen.
     */
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Optional. While null, picks still update the text but notify no one.
     */
    private PickItemListener pickItemListener;

    public PickDateView(Context context) {
        super(context);
        init(context);
    }

    public PickDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates layout_pick_date into this view itself, so findViewById on this view finds layout1,
     * change_text_view and jiantou. All three constructors call it, so every inflation path wires
     * the same click toggle.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pick_date, this);
        final LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
        change_text_view = (TextView) findViewById(R.id.change_text_view);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        layout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows a popup whose list width comes from ConvertUtils.dp2px
                // applied to 100f. A tap while the field is still set dismisses it instead.
                if (popupWindow == null) {
                    showPopWindow(layout1, ConvertUtils.dp2px(context, 100f));
                } else {
                    closePopWindow();
                }
            }
        });
    }

    /**
     * Builds a fresh popup on every open: a new list view and adapter over dataList. The list
     * width is fixed to the given value and its height wraps its content. The popup is shown below
     * the anchor with zero offsets.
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
        jiantou.setImageResource(R.drawable.xiasanjiao);
    }

    /**
     * Both the toggle in init and an item tap come through here. Dismiss runs before the field is
     * nulled, and a call with popupWindow already null would throw on dismiss.
     */
    private void closePopWindow() {
        jiantou.setImageResource(R.drawable.xiasanjiao);
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Zero shows the first fixed label; any other value, negatives included, shows the second.
     */
    public void setDefult(int defult) {
        if (defult == 0) {
            change_text_view.setText("A类");
        } else {
            change_text_view.setText("一级");
        }
    }

    /**
     * Clears, then copies, so duplicates in list are kept. A null list makes addAll throw after
     * dataList has already been emptied. Returning this allows chaining, e.g.
     * setData(items).setItemClick(l).
     */
    public PickDateView setData(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        return this;
    }

    /**
     * The last string the user tapped, kept on the outer view so a reopened popup still highlights
     * it. Null until the first tap, so no row starts highlighted.
     */
    private String selectItem;

    /**
     * Non-static so getView and its click handler can reach change_text_view, selectItem,
     * pickItemListener and closePopWindow on the outer view.
     */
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
            // Recycles rows: a row is inflated only when the list offers none, and its child views
            // are cached in a ListItemView tag so reused rows skip the lookups.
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
            // The colour is set on every bind because recycled rows keep their previous
            // background. Matching uses string equality, so every duplicate equal to selectItem is
            // highlighted.
            if (dataStr.equals(selectItem))
                item.layout.setBackgroundColor(getResources().getColor(R.color.huise));
            else
                item.layout.setBackgroundColor(getResources().getColor(R.color.white));
            item.tv.setText(dataStr);
            // The handler captures position and re-reads mData at tap time. Example: for data
            // ["A","B"], tapping row 1 shows B, stores it in selectItem, sends {"B"} to the
            // listener and closes the popup; reopening paints row 1 with huise.
            item.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String select = mData.get(position);
                    change_text_view.setText(select);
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

    /**
     * Caches a row's text and container views, stored as that row's tag.
     */
    private static class ListItemView {
        TextView tv;
        RelativeLayout layout;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setItemClick(PickItemListener pickItemListener) {
        this.pickItemListener = pickItemListener;
    }

    private void setItemsData(int itemPosition){}
}
