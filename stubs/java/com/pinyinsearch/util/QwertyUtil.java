// Stand-in for QwertyUtil of the PinyinSearch library (com.pinyinsearch, handsomezhou/PinyinSearchLibrary),
// written from the app's callers: matches typed text against a name or its pinyin.
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinSearchUnit;

import java.util.List;

public class QwertyUtil {

    /**
     * True when the keyword occurs in the text, or runs over the pinyin of consecutive characters,
     * each character given by its whole reading or a leading part of it ("zs", "zhangs", "zhsan" all
     * match 张三). Case is ignored.
     */
    public static boolean match(PinyinSearchUnit unit, String keyword) {
        if (unit == null || keyword == null) return false;
        String key = keyword.toLowerCase();
        if (key.length() == 0) return false;
        if (unit.getBaseData().toLowerCase().contains(key)) return true;
        List<String[]> units = PinyinUtil.units(unit);
        for (int start = 0; start < units.size(); start++) {
            if (matchFrom(units, start, key, 0)) return true;
        }
        return false;
    }

    private static boolean matchFrom(List<String[]> units, int index, String key, int keyPos) {
        if (keyPos == key.length()) return true;
        if (index >= units.size()) return false;
        for (String reading : units.get(index)) {
            int max = Math.min(reading.length(), key.length() - keyPos);
            for (int len = max; len >= 1; len--) {
                if (key.regionMatches(keyPos, reading, 0, len) && matchFrom(units, index + 1, key, keyPos + len)) {
                    return true;
                }
            }
        }
        return false;
    }
}
