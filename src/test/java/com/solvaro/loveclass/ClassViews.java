/*
 * Collects every view with one id below a root, depth first and each parent before its children,
 * and reads their texts; the tests take that order as row order, since list and grid rows reuse
 * the same ids.
 */
package com.solvaro.loveclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds every view of an id below a root (list and grid rows share their ids). */
final class ClassViews {

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Each match is cast to TextView, so a match of any other view type throws ClassCastException;
     * a null text becomes the string "null".
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        return out;
    }
}
