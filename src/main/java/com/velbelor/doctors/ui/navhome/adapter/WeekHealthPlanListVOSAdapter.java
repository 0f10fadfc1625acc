/*
 * Shows a weekly plan list in which each WeekHealthPlanVOS becomes a card with an icon, a name, a
 * target count and a horizontal row of stars. onBindView first sets the icon, name, unit and extra
 * section from getPunchTheClockType(). It then compares the target count with the clock count to
 * choose an in-progress or a finished look and message. Last, it gives the inner list a fresh
 * XingCountAdapter, whose Boolean list from getXingCount marks how many check-ins are done.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.home.WeekHealthPlanVOS;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class WeekHealthPlanListVOSAdapter extends AppAdapter<WeekHealthPlanVOS> {
    public WeekHealthPlanListVOSAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder passes its layout id to its own constructor, so parent and viewType are not
        // used.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<WeekHealthPlanVOS>.ViewHolder {

        /**
         * These initializers run after the super constructor call, so each view is looked up once
         * per holder and reused on every bind.
         */
        private RelativeLayout rl_pressure_task = (RelativeLayout) findViewById(R.id.rl_pressure_task);
        private ImageView img_tips1_ic = (ImageView) findViewById(R.id.img_tips1_ic);
        private RecyclerView rcv_p_xing_count = (RecyclerView) findViewById(R.id.rcv_p_xing_count);
        private AppCompatTextView tv_weeek_plan_name = (AppCompatTextView) findViewById(R.id.tv_weeek_plan_name);
        private AppCompatTextView tv_weeek_plan_days = (AppCompatTextView) findViewById(R.id.tv_weeek_plan_days);
        private AppCompatTextView tv_week_plan_desc = (AppCompatTextView) findViewById(R.id.tv_week_plan_desc);
        private LinearLayout ll_weeek_plan_all_days = (LinearLayout) findViewById(R.id.ll_weeek_plan_all_days);
        private LinearLayout ll_weeek_plan_over = (LinearLayout) findViewById(R.id.ll_weeek_plan_over);
        private AppCompatTextView tv_weeek_plan_unit = (AppCompatTextView) findViewById(R.id.tv_weeek_plan_unit);
        private LinearLayout ll_other_week_plan = (LinearLayout) findViewById(R.id.ll_other_week_plan);

        private ViewHolder() {
            super(R.layout.item_home_bottom_week_task_layout);
        }

        @Override
        public void onBindView(int position) {

            // Types 1 to 5 each set the icon, the name and the unit text. Type 5 alone shows
            // ll_other_week_plan and uses a different unit; types 1 to 4 hide that section. A
            // value outside 1 to 5 leaves these views as this recycled holder last had them.
            if (getItem(position).getPunchTheClockType() == 1) {
                img_tips1_ic.setImageResource(R.drawable.new_home_fragment_item1_tips_ic);
                tv_weeek_plan_name.setText("测量血压");
                tv_weeek_plan_unit.setText("天");
                ll_other_week_plan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_other_week_plan, View.GONE);
            } else if (getItem(position).getPunchTheClockType() == 2) {
                img_tips1_ic.setImageResource(R.drawable.new_home_fragment_item2_tips_ic);
                tv_weeek_plan_name.setText("测量血糖");
                tv_weeek_plan_unit.setText("天");
                ll_other_week_plan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_other_week_plan, View.GONE);
            } else if (getItem(position).getPunchTheClockType() == 3) {
                img_tips1_ic.setImageResource(R.drawable.new_home_fragment_item3_tips_ic);
                tv_weeek_plan_name.setText("运动方案");
                tv_weeek_plan_unit.setText("天");
                ll_other_week_plan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_other_week_plan, View.GONE);
            } else if (getItem(position).getPunchTheClockType() == 4) {
                img_tips1_ic.setImageResource(R.drawable.new_home_fragment_item4_tips_ic);
                tv_weeek_plan_name.setText("饮食方案");
                tv_weeek_plan_unit.setText("天");
                ll_other_week_plan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_other_week_plan, View.GONE);
            } else if (getItem(position).getPunchTheClockType() == 5) {
                img_tips1_ic.setImageResource(R.drawable.new_home_fragment_item5_tips_ic);
                tv_weeek_plan_name.setText("记录血脂");
                tv_weeek_plan_unit.setText("次");
                ll_other_week_plan.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_other_week_plan, View.VISIBLE);
            }

            // The number shown is the target, getNeedTheNum(), not the count already done.
            tv_weeek_plan_days.setText(String.valueOf(getItem(position).getNeedTheNum()));
            // A card counts as finished only when the clock count equals the target exactly. For
            // example, need 3 with clock 3 gives the finished look, while clock 2 or clock 4 both
            // take the in-progress branch. Both branches set both layouts' visibility, the card
            // background and both text colours, so a reused card is fully restyled.
            if (getItem(position).getNeedTheNum() == getItem(position).getClockNum()) {
                ll_weeek_plan_all_days.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_weeek_plan_all_days, View.GONE);
                ll_weeek_plan_over.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_weeek_plan_over, View.VISIBLE);
                rl_pressure_task.setBackgroundResource(R.drawable.home_weekdays_item_grey_bg);
                tv_week_plan_desc.setTextColor(Color.parseColor("#33000000"));
                tv_weeek_plan_name.setTextColor(Color.parseColor("#33000000"));
                // The message follows the same type numbers as the header block above, giving each
                // type its own completion text.
                if (getItem(position).getPunchTheClockType() == 1) {
                    tv_week_plan_desc.setText("恭喜您完成血压测量");
                } else if (getItem(position).getPunchTheClockType() == 2) {
                    tv_week_plan_desc.setText("恭喜您完成血糖测量");
                } else if (getItem(position).getPunchTheClockType() == 3) {
                    tv_week_plan_desc.setText("恭喜您完成运动");
                } else if (getItem(position).getPunchTheClockType() == 4) {
                    tv_week_plan_desc.setText("恭喜您完成饮食");
                } else if (getItem(position).getPunchTheClockType() == 5) {
                    tv_week_plan_desc.setText("恭喜您完成血脂记录");
                }
            } else {
                ll_weeek_plan_all_days.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_weeek_plan_all_days, View.VISIBLE);
                ll_weeek_plan_over.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_weeek_plan_over, View.GONE);
                rl_pressure_task.setBackgroundResource(R.drawable.home_weekdays_item_bg);
                tv_week_plan_desc.setTextColor(Color.parseColor("#66000000"));
                tv_weeek_plan_name.setTextColor(Color.parseColor("#ff000000"));
                // In progress, types 1 and 2 share one prompt text, while types 3, 4 and 5 each
                // have their own.
                if (getItem(position).getPunchTheClockType() == 1) {
                    tv_week_plan_desc.setText("至少测量");
                } else if (getItem(position).getPunchTheClockType() == 2) {
                    tv_week_plan_desc.setText("至少测量");
                } else if (getItem(position).getPunchTheClockType() == 3) {
                    tv_week_plan_desc.setText("至少运动");
                } else if (getItem(position).getPunchTheClockType() == 4) {
                    tv_week_plan_desc.setText("至少按菜谱饮食");
                } else if (getItem(position).getPunchTheClockType() == 5) {
                    tv_week_plan_desc.setText("只需记录");
                }
            }

            // A new layout manager and XingCountAdapter are made on every bind. They replace
            // whatever this recycled holder's inner list held before, so stars from an earlier
            // item never carry over.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcv_p_xing_count.setLayoutManager(layoutManager);
            XingCountAdapter adapter = new XingCountAdapter(getContext());
            rcv_p_xing_count.setAdapter(adapter);
            // Example: need 4 with clock 1 gives [true, false, false, false], which draws one done
            // star and then three not-done stars.
            adapter.setData(getXingCount(getItem(position).getNeedTheNum(), getItem(position).getClockNum()));
        }

        // One star per required check-in; the first totalDays are marked done
        private List<Boolean> getXingCount(int needDays, int totalDays) {
            // The list always has exactly needDays entries, all false at first. A needDays of zero
            // or less gives an empty list.
            List<Boolean> data = new ArrayList<>();
            for (int i = 0; i < needDays; i++) {
                data.add(false);
            }
            // The first totalDays entries are set to true. totalDays must not exceed needDays,
            // because set() past the end of the list throws IndexOutOfBoundsException; for
            // example, need 2 with total 3 fails at index 2. A total of zero or less leaves every
            // entry false.
            if (totalDays > 0) {
                for (int i = 0; i < totalDays; i++) {
                    data.set(i, true);
                }
            }
            return data;
        }
    }
}
