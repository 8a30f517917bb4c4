// Stand-in for PinyinSearchUnit of the PinyinSearch library (com.pinyinsearch, handsomezhou/PinyinSearchLibrary),
// written from the app's callers: holds a text and, once PinyinUtil.parse has run, the pinyin of each character.
package com.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

public class PinyinSearchUnit {
    private final String baseData;
    /** One entry per character of baseData: its lower-case pinyin readings (the character itself if not a kanji). */
    private List<String[]> pinyinUnits;

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData == null ? "" : baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public List<String[]> getPinyinUnits() {
        return pinyinUnits;
    }

    public void setPinyinUnits(ArrayList<String[]> pinyinUnits) {
        this.pinyinUnits = pinyinUnits;
    }
}
