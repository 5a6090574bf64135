/*
 * Binds a list of ChatMsg entries into layout_history_fankui_item rows for a ListView, and reuses
 * row views through a ViewHolder_one stored in each view's tag. Row 0 is drawn differently from
 * the rest: it hides layout2, shows card1 instead of card, and puts a number badge on the avatar.
 * Other rows show card and clear any badge left on a recycled view. Each row takes its name from
 * its ChatMsg, and tapping card opens WebViewActivity. Any exception while binding is logged, and
 * the view is returned as far as it got.
 */
package com.qm.fw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.MyApp;
import com.qm.fw.R;
import com.qm.fw.model.ChatMsg;
import com.qm.fw.ui.activity.WebViewActivity;
import com.qm.fw.views.CircleImageView.CircleImageView;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The list is stored by reference, so the ListView sees later changes to it only after the adapter
 * is notified.
 */
public class Work_PullableListView_Three_Adapter extends android.widget.BaseAdapter {
    private List<ChatMsg> list;
    private Context context;

    public Work_PullableListView_Three_Adapter(List<ChatMsg> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the ChatMsg at that position;
        // callers who need the message must index the list.
        return position;
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow list order rather than message identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder_one viewHolder;

            // Child views are inflated and looked up only for a fresh row; a recycled row reuses
            // the holder from its tag and skips the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_history_fankui_item, parent, false);
                viewHolder = new ViewHolder_one();
                viewHolder.circleImageView = convertView.findViewById(R.id.image_tp);
                viewHolder.name = convertView.findViewById(R.id.tv_name);
                // This id comes from the com.yz.common R class, not this module's R.
                viewHolder.content = convertView.findViewById(com.yz.common.R.id.tv_content);
                viewHolder.detail = convertView.findViewById(R.id.tv_detail);
                viewHolder.date =  convertView.findViewById(R.id.tv_date);
                viewHolder.card = convertView.findViewById(R.id.card);
                viewHolder.card1 =  convertView.findViewById(R.id.card1);
                viewHolder.layout2 =  convertView.findViewById(R.id.layout2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder_one) convertView.getTag();
            }
            // Visibility is set both ways because the view may be recycled from another position;
            // setting it only for row 0 would leave layout2 hidden on later rows.
            if(position==0){
                viewHolder.layout2.setVisibility(View.GONE);
            }else{
                viewHolder.layout2.setVisibility(View.VISIBLE);
            }
            viewHolder.name.setText(list.get(position).getName());
            // These options keep the memory cache and turn off disk caching;
            // applyDefaultRequestOptions makes them the defaults of the RequestManager for this
            // context, so later loads through it use them too.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).applyDefaultRequestOptions(options)
                    .load(R.drawable.ic_launcher_background)
                    .into(viewHolder.circleImageView);
            // Both branches set card and card1 visibility, because a recycled view may come from
            // the other kind of row.
            if (position == 0) {
                viewHolder.card1.setVisibility(View.VISIBLE);
                viewHolder.card.setVisibility(View.GONE);
                // One QBadgeView per row view is bound to the avatar and reused, always showing
                // the fixed number 6.
                if (viewHolder.badge == null) {
                    QBadgeView qBadgeView = new QBadgeView(context);
                    // The badge is drawn over the avatar with no shadow; the false flag makes the
                    // -5, -5 offsets pixel values rather than dp.
                    qBadgeView.bindTarget(viewHolder.circleImageView).setShowShadow(false).setGravityOffset(-5, -5, false);
                    qBadgeView.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                        }
                    });
                    viewHolder.badge = qBadgeView;
                }
                viewHolder.badge.setBadgeNumber(6);

            } else {
                viewHolder.card1.setVisibility(View.GONE);
                viewHolder.card.setVisibility(View.VISIBLE);
                // Other rows never create a badge, but a view recycled from row 0 still carries
                // one, so its number is set to 0 and it no longer shows a count.
                if (viewHolder.badge != null) {
                    viewHolder.badge.setBadgeNumber(0);
                }
            }
            // A new listener replaces the old one on every bind; for every row it opens
            // WebViewActivity with an empty geturl string, wrapped in a Bundle under the url
            // extra.
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("geturl", "");
                    intent.putExtra("url", b);
                    context.startActivity(intent);
                }
            });
            // For non-lawyer users the avatar resource is set directly, after the Glide request
            // has started.
            if (!MyApp.isLawyer()) {
                viewHolder.circleImageView.setImageResource(R.drawable.bianji_user);
                viewHolder.circleImageView.setImageResource(R.drawable.bianji_user);
            }
        } catch (Exception mE) {
            // Binding errors are only logged, so the list keeps drawing; the returned view may be
            // only partly bound.
            Log.e("异常", mE.getMessage());
        }
        return convertView;
    }

    /**
     * Holds a row's child views and its optional badge; one instance is stored as the tag of each
     * inflated row.
     */
    static class ViewHolder_one {
        CircleImageView circleImageView;
        TextView name;
        CardView card;
        CardView card1;
        TextView content;
        TextView detail;
        TextView date;
        View layout2;
        QBadgeView badge;
    }
}
