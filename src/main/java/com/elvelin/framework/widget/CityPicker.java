/*
 * Reads the area list once into a static cache shared by every picker. Each wheel shows the
 * children of the entry chosen on the wheel to its left. levels holds the current entries of each
 * wheel, and a wheel's value indexes into its list. Every change calls fill on the next level, and
 * fill recurses to the last level, so all lower wheels reset to their first entry. The getters
 * read the same selected() lookup, so a level with no entries yields "".
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.pca.PlatPlace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Province, city and district wheels over the app's area list (the places.json asset: area_id,
 * area_name, parent_id). The chosen names and area ids are read after the user confirms.
 */
public class CityPicker extends LinearLayout {

    /**
     * Called with true after any wheel changes.
     */
    public interface OnSelectingListener {
        void selected(boolean selected);
    }

    /**
     * Loaded lazily by places(). It is shared by all instances and never reloaded.
     */
    private static List<PlatPlace> places;

    /**
     * Index 0 is province, 1 is city, 2 is district.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];

    /**
     * One list per wheel, filled in place by fill. A wheel's value N selects
     * levels.get(level).get(N).
     */
    private final List<List<PlatPlace>> levels = new ArrayList<>();

    private OnSelectingListener onSelectingListener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            // The wheel's index is copied into a final variable so the listener can refill the
            // level below it.
            final int level = i;
            wheels[i] = new NumberPicker(context);
            // Keeps the wheel's inner text field from taking focus, so values change only by
            // scrolling.
            wheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                    if (onSelectingListener != null) {
                        onSelectingListener.selected(true);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row into three equal columns.
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            levels.add(new ArrayList<PlatPlace>());
        }
        // Filling level 0 recurses into levels 1 and 2.
        fill(0);
    }

    /**
     * Synchronized so concurrent first calls load the file only once.
     */
    private static synchronized List<PlatPlace> places(Context context) {
        if (places == null) {
            try (InputStream in = context.getAssets().open("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The stream's read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                places = JsonUtils.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8),
                        new TypeToken<List<PlatPlace>>() {
                        }.getType());
            } catch (IOException e) {
                LogUtil.e("CityPicker", "no places.json", e);
            }
            // An unreadable or unparsable file leaves an empty list. Every wheel then shows one
            // blank entry.
            if (places == null) {
                places = new ArrayList<>();
            }
        }
        return places;
    }

    /** Fills the wheel of the level (0 province, 1 city, 2 district) with the children of the choice above. */
    private void fill(int level) {
        if (level >= wheels.length) {
            return;
        }
        List<PlatPlace> all = places(getContext());
        List<PlatPlace> items = levels.get(level);
        items.clear();
        // The top level holds the entries whose parent_id matches no area_id. For example, with
        // province 1 (parent 0) and city 11 (parent 1), the id set is {1, 11}. Parent 0 is not in
        // the set, so only 1 is a top-level entry.
        if (level == 0) {
            Set<Integer> ids = new HashSet<>();
            for (PlatPlace place : all) {
                ids.add(place.area_id);
            }
            for (PlatPlace place : all) {
                if (!ids.contains(place.parent_id)) {
                    items.add(place);
                }
            }
        } else {
            PlatPlace parent = selected(level - 1);
            for (PlatPlace place : all) {
                // With no parent chosen above, this level stays empty.
                if (parent != null && place.parent_id == parent.area_id) {
                    items.add(place);
                }
            }
        }
        // An empty level still gets one blank name, because the wheel needs at least one value.
        // Its value 0 is then out of range for the empty list, so selected() returns null.
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).area_name;
        }
        NumberPicker wheel = wheels[level];
        // The old names are cleared first, so they are never paired with a larger range while min
        // and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        fill(level + 1);
    }

    /**
     * Returns null when the wheel's index has no entry in its level's list.
     */
    private PlatPlace selected(int level) {
        List<PlatPlace> items = levels.get(level);
        int index = wheels[level].getValue();
        return index < items.size() ? items.get(index) : null;
    }

    public void setOnSelectingListener(OnSelectingListener listener) {
        onSelectingListener = listener;
    }

    /** The area ids of the chosen province, city and district ("" where a level has none). */
    public String[] getCity_code_strings() {
        String[] codes = new String[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            PlatPlace place = selected(i);
            codes[i] = place == null ? "" : String.valueOf(place.area_id);
        }
        return codes;
    }

    /** The names of the chosen province, city and district ("" where a level has none). */
    public String[] getCity_strings() {
        String[] names = new String[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            PlatPlace place = selected(i);
            names[i] = place == null ? "" : place.area_name;
        }
        return names;
    }
}
