package com.zenbefen.android.factory.images;

import java.util.ArrayList;
import java.util.List;

/** The photos (file paths) picked for the contribution being written. */
public final class Bimp {
    private Bimp() {
    }

    public static List<String> drr = new ArrayList<>();

    public static void clearContainer() {
        drr.clear();
    }
}
