package com.zenbefen.android.factory.constants;

import java.util.ArrayList;
import java.util.List;

/** The files the camera made for the contribution being written. */
public final class CameraConfig {
    private CameraConfig() {
    }

    public static final List<String> container = new ArrayList<>();

    public static void cleanContainer() {
        container.clear();
    }
}
