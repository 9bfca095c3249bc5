/*
 * Binds a list of Feedback records to chat-style list rows, inflating user_feedback_item only when
 * no recycled view is supplied and caching its three views in a ViewHolder kept as the row's tag.
 * getView picks alignment and bubble background from contentType: 1 aligns left, 2 aligns right.
 * The list is held by reference, so addItem changes the caller's list directly and the caller must
 * notify the adapter for the new row to appear.
 */
package com.peldelix.c3.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.entity.Feedback;

import java.util.List;

public class UserFeedbackListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Feedback> feedbackList;

    public UserFeedbackListAdapter(Context context, List<Feedback> feedbackList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.feedbackList = feedbackList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem, getView and addItem dereference the list
        // directly, so they require it to be non-null.
        return null == feedbackList ? 0 : feedbackList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever items are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Feedback feedback = feedbackList.get(position);

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_feedback_item, null);
            holder = new ViewHolder();

            holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.feedbaceContent = (TextView) convertView.findViewById(R.id.content);

            // Storing the holder as the tag lets a recycled convertView reuse its looked-up views
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose contentType is neither 1 nor 2 keep the visibility, gravity and background
        // the recycled view last had.
        if (feedback.contentType == 1) {
            // A type 1 row at position 0 hides the date; every other type 1 or type 2 row shows it.
            if (position == 0) {
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }
            holder.ly.setGravity(Gravity.LEFT);
            holder.feedbaceContent.setBackgroundResource(R.drawable.feedback_chat_to_bg);
        } else if (feedback.contentType == 2) {
            holder.date.setVisibility(View.VISIBLE);
            holder.ly.setGravity(Gravity.RIGHT);
            holder.feedbaceContent.setBackgroundResource(R.drawable.chat_from_warp_bg);
        }
        // The view with id date receives the creator field, and both texts are set for every row
        // whatever its contentType.
        holder.date.setText(feedback.creator);
        holder.feedbaceContent.setText(feedback.opinionsAdoptedInfo);

        return convertView;
    }

    private class ViewHolder {
        public LinearLayout ly;
        public TextView date;
        public TextView feedbaceContent;
    }

    public void addItem(Feedback feedback) {
        // The adapter is not notified here, so call notifyDataSetChanged after adding.
        feedbackList.add(feedback);
    }

}
