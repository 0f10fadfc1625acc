/*
 * List adapter for scan results, keyed by Bluetooth address so that a meter seen in repeated scan
 * callbacks stays one row. Every change to the list calls notifyDataSetChanged so the attached
 * list redraws.
 */
package com.velbelor.doctors.devices.ble_mmc_xuetang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The meters found by a scan, one row each (name, or address when it has none).
 */
public class DeviceAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Entries keep the order in which meters were first found, one per address.
     */
    private final List<ExtendedDevice> mDevices = new ArrayList<>();

    public DeviceAdapter(Context context) {
        mContext = context;
    }

    /** Adds a meter, or updates its signal strength when it is already listed. */
    public void addDevice(ExtendedDevice device) {
        for (ExtendedDevice known : mDevices) {
            // Matching is by address rather than by object, because each scan result brings a new
            // object for the same meter. Only the signal strength is taken over from it.
            if (known.device.getAddress().equals(device.device.getAddress())) {
                known.rssi = device.rssi;
                notifyDataSetChanged();
                return;
            }
        }
        mDevices.add(device);
        notifyDataSetChanged();
    }

    public void clearDevices() {
        mDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public ExtendedDevice getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across clearDevices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why the recycled view is
            // cast to TextView below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ExtendedDevice item = mDevices.get(position);
        String name = item.device.getName();
        ((TextView) convertView).setText(name != null ? name : item.device.getAddress());
        return convertView;
    }
}
