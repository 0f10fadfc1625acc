/*
 * Shows each Messageconsult as one row whose SettingBar left text is the item's title; every
 * position uses the same holder, so there is no view-type logic.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navmessage.Messageconsult;

public class MessageHomeAdapter extends AppAdapter<Messageconsult>{

    public MessageHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Found after the base holder receives the layout id; MoreMsgSearchAdapter listens for
         * child clicks on this same id.
         */
        private final SettingBar sb_left_title = findViewById(R.id.sb_left_title);

        private ViewHolder() {
            super(R.layout.message_home_list_item);
        }

        @Override
        public void onBindView(int position) {
            sb_left_title.setLeftText(getItem(position).getTitle());
        }
    }
}
