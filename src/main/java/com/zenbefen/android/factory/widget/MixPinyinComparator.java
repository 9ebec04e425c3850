package com.zenbefen.android.factory.widget;

import java.util.Comparator;

/** A to Z by sort letter; cities without one ("#") go last. */
public class MixPinyinComparator implements Comparator<MixCitySortModel> {
    @Override
    public int compare(MixCitySortModel a, MixCitySortModel b) {
        String la = a.getSortLetters() == null ? "#" : a.getSortLetters();
        String lb = b.getSortLetters() == null ? "#" : b.getSortLetters();
        if (la.equals("#") != lb.equals("#")) return la.equals("#") ? 1 : -1;
        return la.compareTo(lb);
    }
}
