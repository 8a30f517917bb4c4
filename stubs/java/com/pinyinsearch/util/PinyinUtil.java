// Stand-in for PinyinUtil of the PinyinSearch library (com.pinyinsearch, handsomezhou/PinyinSearchLibrary),
// written from the app's callers; the pinyin itself comes from pinyin4j.
package com.pinyinsearch.util;

import com.pinyinsearch.model.PinyinSearchUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Fills the unit with the readings of each character of its text. */
    public static void parse(PinyinSearchUnit unit) {
        if (unit == null) return;
        String base = unit.getBaseData();
        ArrayList<String[]> units = new ArrayList<>(base.length());
        for (int i = 0; i < base.length(); i++) {
            char c = base.charAt(i);
            String[] readings = null;
            if (isKanji(c)) {
                try {
                    String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                    if (all != null && all.length > 0) {
                        LinkedHashSet<String> distinct = new LinkedHashSet<>();
                        for (String p : all) distinct.add(p);
                        readings = distinct.toArray(new String[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (readings == null) readings = new String[]{String.valueOf(Character.toLowerCase(c))};
            units.add(readings);
        }
        unit.setPinyinUnits(units);
    }

    /** Text to sort by: the first reading of each kanji, other characters as they are, space-separated. */
    public static String getSortKey(PinyinSearchUnit unit) {
        List<String[]> units = units(unit);
        String base = unit.getBaseData();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < units.size(); i++) {
            char c = base.charAt(i);
            if (isKanji(c)) {
                if (key.length() > 0 && key.charAt(key.length() - 1) != ' ') key.append(' ');
                key.append(units.get(i)[0]).append(' ');
            } else {
                key.append(c);
            }
        }
        return key.toString().trim();
    }

    /** Upper-case first letter of the text's pinyin ("" for an empty text). */
    public static String getFirstLetter(PinyinSearchUnit unit) {
        List<String[]> units = units(unit);
        if (units.isEmpty()) return "";
        return String.valueOf(Character.toUpperCase(units.get(0)[0].charAt(0)));
    }

    public static boolean isKanji(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    static List<String[]> units(PinyinSearchUnit unit) {
        if (unit.getPinyinUnits() == null) parse(unit);
        return unit.getPinyinUnits();
    }
}
