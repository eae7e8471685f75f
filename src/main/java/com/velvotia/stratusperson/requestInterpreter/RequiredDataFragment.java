/*
 * Pairs a page's fragment, built on demand, with the title shown for it.
 */
package com.velvotia.stratusperson.requestInterpreter;

import android.support.v4.app.Fragment;

public interface RequiredDataFragment {
    public Fragment getFragment();
    public String getTitle();
}
