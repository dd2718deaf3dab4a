/*
 * Builds a two-level picker from the bundled city.json. The list first shows province names; a tap
 * stores the chosen province and swaps in its cities. A second tap reports both names and ids to
 * the listener and closes the dialog. The province field is what tells the two stages apart, and a
 * failed read leaves the list empty.
 */
package com.android.xinshike.ui.view.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a province, then one of its cities, from res/raw/city.json, and tells the listener both
 * names and ids.
 */
public class LocationDialog extends DialogFragment {

    public interface DialogClickListener {
        void onSuccess(String province, String province_id, String city, String city_id);
    }

    private DialogClickListener listener;
    /**
     * Null while provinces are shown; once set, taps index into its "cities" array.
     */
    private JSONObject province;

    public void setOnButtonClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final JSONArray provinces = JSON.parseArray(readCities());
        final ListView list = new ListView(getContext());
        list.setAdapter(names(provinces));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same listener serves both stages, so position is a province index the first
                // time and a city index after that.
                if (province == null) {
                    province = provinces.getJSONObject(position);
                    list.setAdapter(names(province.getJSONArray("cities")));
                    return;
                }
                JSONObject city = province.getJSONArray("cities").getJSONObject(position);
                if (listener != null) {
                    listener.onSuccess(province.getString("name"), province.getString("id"),
                            city.getString("name"), city.getString("id"));
                }
                dismiss();
            }
        });
        return list;
    }

    /**
     * Each entry must be an object with a "name" string; names keep the array's order so that list
     * positions match array indices.
     */
    private ArrayAdapter<String> names(JSONArray places) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            names.add(places.getJSONObject(i).getString("name"));
        }
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
    }

    private String readCities() {
        try (InputStream in = getResources().openRawResource(R.raw.city)) {
            // available() is taken as the full size of the raw resource, and the loop keeps
            // reading because one read may return fewer bytes than asked for.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, "UTF-8");
        } catch (IOException e) {
            // If the file cannot be read, an empty JSON array is used, which gives an empty list.
            return "[]";
        }
    }
}
