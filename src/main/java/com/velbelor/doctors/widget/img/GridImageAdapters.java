/*
 * Backs an image picker grid: each string item shows as a Glide thumbnail, and while fewer than
 * selectMax images exist one extra add cell trails the data. getItemCount counts that extra slot,
 * getItemViewType marks the position equal to the data count as TYPE_CAMERA, and
 * onCreateViewHolder builds the matching holder. addData sends ranged notifications that keep the
 * extra cell consistent.
 */
package com.velbelor.doctors.widget.img;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;

import java.util.List;

public class GridImageAdapters extends AppAdapter<String> {
    public final static int TYPE_CAMERA = 1;
    public final static int TYPE_PICTURE = 2;
    /**
     * At or above this many images, the trailing add cell disappears.
     */
    private int selectMax = 9;
	private boolean isShowDelPic = true;


	public GridImageAdapters(Context context) {
        super(context);
    }

	public boolean isShowDelPic() {
		return isShowDelPic;
	}

	public void setShowDelPic(boolean showDelPic) {
		isShowDelPic = showDelPic;
	}

	public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

	@Override
	public void addData(List<String> data) {
		if (data != null && data.size() != 0) {
			if (getData() != null && getData().size() != 0) {
				getData().addAll(data);
				// Example: 3 existing images plus 2 new ones gives size 5, so the insertion is
				// reported at index 3 with count 2.
				notifyItemRangeInserted(getData().size() - data.size(), data.size());
				// Reaching selectMax drops the trailing add cell.
				if (getData().size() >= selectMax) {
					// Example with selectMax 9: 7 images plus 2 gives 9, so the add cell that was
					// pushed to index 9 is reported as removed.
					notifyItemRemoved(getData().size());
				}
			} else {
				// When the adapter is empty, the incoming list replaces the data through setData
				// instead of ranged notifications.
				setData(data);
			}
		}
	}

	@Override
    public int getItemCount() {
        // Example with selectMax 9: 4 images yield 5 items, while 9 images yield exactly 9.
        return getCount() < selectMax ? getCount() + 1 : getCount();
    }

    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_CAMERA){
            return new GridImageAdapters.AddImgViewHolder();
        }else if (viewType==TYPE_PICTURE){
            return new GridImageAdapters.ViewHolder();
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        int size = getCount() == 0 ? 0 : getCount();
        // The add cell is the slot just past the data, for example index 4 when 4 images exist;
        // once the count reaches selectMax, getItemCount never reaches that index.
        return position == size;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView def_img5;
        private LinearLayout ll_del;

        private ViewHolder() {
            super(R.layout.add_imgs_item);
            def_img5=findViewById(R.id.def_img5);
            ll_del=findViewById(R.id.ll_del);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(def_img5);
            // Follows the adapter-wide flag set through setShowDelPic.
            if (isShowDelPic()) {
				ll_del.setVisibility(View.VISIBLE);
			}else {
				ll_del.setVisibility(View.GONE);
			}

        }
    }


    private final class AddImgViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AddImgViewHolder() {
            super(R.layout.add_imgs_pic_item_layout);
        }

        /**
         * The add cell's layout is static, so nothing needs binding.
         */
        @Override
        public void onBindView(int position) {

        }
    }

}
