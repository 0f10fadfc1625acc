/*
 * Bottom navigation bar with four tabs and a central publish button, inflated into this horizontal
 * LinearLayout. A tab click maps the clicked container's id to an index 0 to 3 and forwards it to
 * OnTabClickListener, but only once a ViewPager is bound. Highlighting is driven by the pager's
 * page-selected callback, not by the click, so the listener must change the page itself for the
 * bar to update. The publish image reports separately to OnPublishClickListener.
 */
package com.velbelor.doctors.widget.miantabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.velbelor.doctors.R;

public class MainBottomTab extends LinearLayout implements View.OnClickListener {
    /**
     * Tab indexes 0 to 3 map to the layout ids numbered 0, 1, 3 and 4; slot 2 is the publish
     * button.
     */
    private static final int TABS_COUNT = 4;

    private ViewPager viewPager;
    private ImageView[] tabIvs;
    private TextView[] tabTvs;

    /**
     * Starts at 0, and onPageSelected ignores a page equal to it, so tab 0's initial look comes
     * from the layout, not from this class.
     */
    private int currentPosition;
    private int textNormalColor;
    private int textSelectedColor;
    private ImageView imgPublish;

    /**
     * Row 0 holds the normal icons and row 1 the selected icons, with columns indexed by tab.
     */
    private int[][] tabIconRes;
    protected int[] mainTabContainers;
    private OnTabClickListener onTabClickListener;
    private OnPublishClickListener onPublishClickListener;



    public MainBottomTab(Context context) {
        super(context);
        init(context);
    }

    public MainBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainBottomTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public interface OnTabClickListener{
        void onTabClick(View v,int position);
    }

    public interface OnPublishClickListener{
        void onPublishClick(View v);
    }

    private void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        // Lets children draw beyond this bar's bounds.
        setClipChildren(false);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.home_tabbar_bottom_layout,this,true);
        textNormalColor= ContextCompat.getColor(context,R.color.white);
        // Both colours resolve the same resource, so selection visibly changes only the icon.
        textSelectedColor=ContextCompat.getColor(context,R.color.white);
        tabIconRes=new int[][]{
                {R.drawable.main_tab_01,R.drawable.main_tab_02,R.drawable.main_tab_03,R.drawable.main_tab_04},
                {R.drawable.main_tab_01s,R.drawable.main_tab_02s,R.drawable.main_tab_03s,R.drawable.main_tab_04s}
        };
        // These three arrays run in parallel by tab index and must keep the same order as
        // tabIconRes.
        int[] tabIvIds={R.id.tab_iv0,R.id.tab_iv1,R.id.tab_iv3,R.id.tab_iv4};
        int[] tabTvIds={R.id.tab_tv0,R.id.tab_tv1,R.id.tab_tv3,R.id.tab_tv4};
        mainTabContainers=new int[]{R.id.tab0,R.id.tab1,R.id.tab3,R.id.tab4};

        tabIvs=new ImageView[TABS_COUNT];
        tabTvs=new TextView[TABS_COUNT];

        for (int i = 0; i <tabIvs.length ; i++) {
            tabIvs[i]=view.findViewById(tabIvIds[i]);
            tabTvs[i]=view.findViewById(tabTvIds[i]);
            // The click listener goes on the whole container, so onClick identifies the tab by
            // container id.
            view.findViewById(mainTabContainers[i]).setOnClickListener(this);
        }

        imgPublish=view.findViewById(R.id.tab_iv2);
        imgPublish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPublishClickListener != null) {
                    onPublishClickListener.onPublishClick(view);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int selectId=v.getId();
        int currentIndex=-1;
        for (int i = 0; i <mainTabContainers.length ; i++) {
            if (selectId==mainTabContainers[i]){
                currentIndex=i;
                break;
            }
        }
        // Clicks from any view other than the four containers are ignored.
        if (currentIndex == -1) {
            return;
        }
        // Without a bound ViewPager, a click is dropped even when a listener is set.
        if (viewPager != null && onTabClickListener!=null) {
            onTabClickListener.onTabClick(v,currentIndex);
        }
    }

    /**
     * 绑定ViewPager，页面切换时更新选中的Tab
     */
    public void setupWithViewPager(ViewPager viewPager){
        this.viewPager=viewPager;

        // Each call adds another page-change listener; the bar keeps a reference only to the last
        // pager passed.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position!=currentPosition){
                    // Skips positions with no tab. Example: moving from page 1 to page 4
                    // unhighlights tab 1 and highlights nothing; moving from page 4 to page 2 then
                    // only highlights tab 2.
                    if (currentPosition<TABS_COUNT){
                        tabIvs[currentPosition].setImageResource(tabIconRes[0][currentPosition]);
                        tabTvs[currentPosition].setTextColor(textNormalColor);
                    }

                    currentPosition=position;
                    if (currentPosition<TABS_COUNT){
                        tabIvs[currentPosition].setImageResource(tabIconRes[1][currentPosition]);
                        tabTvs[currentPosition].setTextColor(textSelectedColor);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setOnPublishClickListener(OnPublishClickListener onPublishClickListener) {
        this.onPublishClickListener = onPublishClickListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Expects a drawable resource id and replaces the publish button's image.
     */
    public void setImgPublish(int imgPublish) {
        this.imgPublish.setImageResource(imgPublish);
    }
}
