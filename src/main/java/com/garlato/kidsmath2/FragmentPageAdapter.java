package com.garlato.kidsmath2;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.view.View;

import java.util.List;

public class FragmentPageAdapter extends android.support.v4.app.q {

    private List<Fragment> fragments;

    /**
     * Stores the given list itself, so the pages follow later changes to it.
     */
    FragmentPageAdapter(m fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int i) {
        // i must lie between 0 and size minus one.
        return fragments.get(i);
    }

    @Override
    public boolean a(View view, Object o) {
        return super.a(view, o);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
