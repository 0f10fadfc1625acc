/*
 * Binds message list rows: each holder shows a message's title, synopsis and publish time, plus a
 * red dot whose visibility comes from the message status. Holders are created per view from one
 * layout and rebound for each position.
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velbelor.doctors.R;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navuser.MypageMsgsFollow;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MeMsgsAdapter extends AppAdapter<MypageMsgsFollow> {

    public MeMsgsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView tv_title = findViewById(R.id.tv_title);
        private TextView tv_msgContent = findViewById(R.id.tv_msgContent);
        private TextView tv_publishedAt = findViewById(R.id.tv_publishedAt);
        private View view_red_dot = findViewById(R.id.view_red_dot);

        private ViewHolder() {
            super(R.layout.me_msg_list_item);
        }

        @Override
        public void onBindView(int position) {
            // Status 0 shows the dot; every other status value hides it with GONE, so it takes no
            // space. Both branches set visibility because recycled rows keep their last state.
            if (getItem(position).getStatus() == 0) {
                view_red_dot.setVisibility(View.VISIBLE);
                // In each branch, the VdsAgent hook is told of the same visibility change right
                // after setVisibility.
                VdsAgent.onSetViewVisibility(view_red_dot, View.VISIBLE);
            } else {
                view_red_dot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_red_dot, View.GONE);
            }
            // The publish time is shown exactly as getPublishedAt returns it, with no formatting
            // here.
            tv_title.setText(getItem(position).getTitle());
            tv_msgContent.setText(getItem(position).getMsgSynopsis());
            tv_publishedAt.setText(getItem(position).getPublishedAt());
        }
    }
}
