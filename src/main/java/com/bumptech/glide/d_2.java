package com.bumptech.glide;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The app's view lookup for its bindings (it sits under Glide's package name in this tree). */
public final class d_2 {

    private d_2() {
    }

    /** The child view of rootView with the given id, or null. */
    public static View n(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
