/*
 * Builds the search result screen from MoreBaseResult items, each carrying a type, a payload and a
 * remaining question count. getItemViewType turns the type into one of four holders: a list of
 * found consults, the user's own text, one question with its answer, or a title block listing home
 * consults. Taps on the nested lists go to the two listeners set through the public setters. The
 * ask buttons check the count, request storage and audio permissions, then open DoctorQActivity
 * and finish the host Activity.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.action.ToastAction;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navmessage.ConsultPageSearchFollow;
import com.velbelor.doctors.http.rxhttp.response.navmessage.Messageconsult;
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome;
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MoreMsgSearchAdapter extends AppAdapter<MoreBaseResult> implements ToastAction {
    /**
     * The codes equal the item's type values 0 to 3, so getItemViewType maps them one to one.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_TITLE = 3;
    /**
     * Called from nested-list child taps without a null check, so each must be set before the user
     * can tap a row.
     */
    private OnLeftViewOnItemListener mItemClickListener;
    private OnTitleViewOnItemListener mTitleItemClickListener;


    public MoreMsgSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType returns has a case here, so the trailing null is not reached
        // for this adapter's items.
        switch (viewType) {
            case TYPE_LEFT:
                return new LeftViewHolder();
            case TYPE_RIGHT:
                return new RightViewHolder();
            case TYPE_DETAIL:
                return new QDetailViewHolder();
            case TYPE_TITLE:
                return new TitleViewHolder();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == 0) {
            return TYPE_LEFT;
        }
        if (getItem(position).getType() == 1) {
            return TYPE_RIGHT;
        }
        if (getItem(position).getType() == 2) {
            return TYPE_DETAIL;
        }
        if (getItem(position).getType() == 3) {
            return TYPE_TITLE;
        }
        // Any type outside 0 to 3, for example 5, is shown as a left row.
        return TYPE_LEFT;
    }


    /**
     * Title block: an ask button labelled with the remaining count, above a nested
     * MessageHomeAdapter list.
     */
    private final class TitleViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_q_docotr = (AppCompatTextView) findViewById(R.id.tv_q_docotr);
        private RecyclerView rcv_message_home_list = (RecyclerView) findViewById(R.id.rcv_message_home_list);

        private MessageHomeAdapter messageHomeAdapter;

        private TitleViewHolder() {
            super(R.layout.message_home_list_title_item);
            // The nested adapter is created and attached once per holder; each bind only swaps its
            // data.
            messageHomeAdapter = new MessageHomeAdapter(getContext());
            messageHomeAdapter.setOnChildClickListener(R.id.sb_left_title, new OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    // Here position is the index in the nested list; the listener receives that
                    // index and the nested item, not the outer row.
                    mTitleItemClickListener.OnItemListener(position, messageHomeAdapter.getItem(position));
                }
            });
            rcv_message_home_list.setAdapter(messageHomeAdapter);
        }

        @Override
        public void onBindView(int position) {
            // For type 3 the payload must be a ResponseConsultHome, otherwise this cast throws
            // ClassCastException.
            ResponseConsultHome responseConsultHome = (ResponseConsultHome) getItem(position).getData();
            messageHomeAdapter.setData(responseConsultHome.getList());
            // The count from getQ_count is placed inside the parentheses of the label.
            tv_q_docotr.setText("向主治医生提问（" + getItem(position).getQ_count() + "次）");
            tv_q_docotr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read at click time with the position captured at bind; a count
                    // of 0 shows a warning toast from ToastAction and stops before any permission
                    // request.
                    if (getItem(position).getQ_count() == 0) {
                        customWarnToast("您的提问次数已用完");
                        return;
                    }
                    // Both permissions are requested together, and only a full grant (all true)
                    // continues, so a partial grant leaves the screen as it is.
                    XXPermissions.with(getContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                // Opens the question screen with an empty string argument, then
                                // finishes the host, which needs the adapter's context to be an
                                // Activity.
                                DoctorQActivity.Companion.start(getContext(), "");
                                ((Activity) getContext()).finish();
                            }
                        }

                    });
                }
            });
        }
    }

    private final class RightViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Own-text row: the payload is shown through its toString, so any payload type is
         * accepted.
         */
        private final AppCompatTextView sb_left_title = findViewById(R.id.user_msg_str);

        private RightViewHolder() {
            super(R.layout.message_home_list_right_item);
        }

        @Override
        public void onBindView(int position) {
            sb_left_title.setText(getItem(position).getData().toString());
        }
    }

    /**
     * Result row: a nested MessageMoreAdapter of found consults plus an ask link.
     */
    private final class LeftViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private RelativeLayout rl_no_q = findViewById(R.id.rl_no_q);
        private AppCompatTextView tv_goto_q = findViewById(R.id.tv_goto_q);
        private final RecyclerView rcv_search_more_msg = findViewById(R.id.rcv_search_more_msg);

        private MessageMoreAdapter messageMoreAdapter;

        private LeftViewHolder() {
            super(R.layout.message_home_list_left_item);
            messageMoreAdapter = new MessageMoreAdapter(getContext());
            messageMoreAdapter.setOnChildClickListener(R.id.sb_left_title, new OnChildClickListener() {
                @Override
                public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                    mItemClickListener.OnItemListener(position, messageMoreAdapter.getItem(position));
                }
            });
            rcv_search_more_msg.setAdapter(messageMoreAdapter);
        }

        @Override
        public void onBindView(int position) {
            // Unchecked cast: a type 0 payload is taken as a list of ConsultPageSearchFollow, and
            // a wrong element type only fails when the nested adapter reads an item.
            messageMoreAdapter.setData((List<ConsultPageSearchFollow>) getItem(position).getData());
            tv_goto_q.setText("没有合适结果，去提问（" + getItem(position).getQ_count() + "次）");
            tv_goto_q.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItem(position).getQ_count() == 0) {
                        customWarnToast("您的提问次数已用完");
                        return;
                    }
                    // Same flow as the title block: only a full grant opens DoctorQActivity and
                    // finishes the host Activity.
                    XXPermissions.with(getContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                DoctorQActivity.Companion.start(getContext(), "");
                                ((Activity) getContext()).finish();
                            }
                        }

                    });
                }
            });
        }
    }

    private final class QDetailViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_q_titletv_q_answer = (AppCompatTextView) findViewById(R.id.tv_q_titletv_q_answer);
        private AppCompatTextView tv_q_answer = (AppCompatTextView) findViewById(R.id.tv_q_answer);
        private AppCompatTextView tv_goto_q = (AppCompatTextView) findViewById(R.id.tv_goto_q);

        private QDetailViewHolder() {
            super(R.layout.message_home_list_detail_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // For type 2 the payload must be a Messageconsult; its title and answer fill the two
            // text views.
            Messageconsult messageconsult = (Messageconsult) getItem(position).getData();
            tv_q_titletv_q_answer.setText(messageconsult.getTitle());
            tv_q_answer.setText(messageconsult.getAnswer());
            tv_goto_q.setText("没有合适结果，去提问（" + getItem(position).getQ_count() + "次）");
            tv_goto_q.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItem(position).getQ_count() == 0) {
                        customWarnToast("您的提问次数已用完");
                        return;
                    }
                    XXPermissions.with(getContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                DoctorQActivity.Companion.start(getContext(), "");
                                ((Activity) getContext()).finish();
                            }
                        }

                    });
                }
            });
        }
    }


    public interface OnLeftViewOnItemListener {
        void OnItemListener(int position, ConsultPageSearchFollow consultPageSearchFollow);
    }

    /**
     * Replaces any earlier listener; it receives taps on rows of the result holder's nested list.
     */
    public void setOnLeftViewOnItemListener(OnLeftViewOnItemListener onLeftViewOnItemListener) {
        mItemClickListener = onLeftViewOnItemListener;

    }

    public interface OnTitleViewOnItemListener {
        void OnItemListener(int position, Messageconsult messageconsult);
    }

    /**
     * Replaces any earlier listener; it receives taps on rows of the title holder's nested list,
     * with the tapped Messageconsult.
     */
    public void setOnTitleViewOnItemListener(OnTitleViewOnItemListener onTitleViewOnItemListener) {
        mTitleItemClickListener = onTitleViewOnItemListener;

    }

}
