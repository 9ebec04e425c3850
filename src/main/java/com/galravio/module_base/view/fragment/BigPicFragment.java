/*
 * Shows one gallery image at full size. The factory method stores the URL in the fragment
 * arguments, and onCreateView reads it back when the view is built.
 */
package com.galravio.module_base.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galravio.module_base.R;

/**
 * 图集中的一张大图
 */
public class BigPicFragment extends Fragment {

    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment. onCreateView reads it under the same "url" key.
     */
    public static BigPicFragment newsInstance(String url) {
        BigPicFragment fragment = new BigPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_pic, container, false);
        SimpleDraweeView pic = view.findViewById(R.id.bigPic_img);
        // Relies on the fragment having been built through newsInstance, the only shown place that
        // sets the "url" argument.
        pic.setImageURI(Uri.parse(getArguments().getString("url")));
        return view;
    }
}
