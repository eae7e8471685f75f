/*
 * Contract for fragments that export their UI state as a Bundle, plus the argument key under which
 * that bundle is handed back.
 */
package com.velvotia.stratusperson.requestInterpreter.fragment;

import android.os.Bundle;

public interface StatefullFragment {
    String STATEFULL_FRAGMENT_STATE = "statefull_fragment_state";
    Bundle saveState();
}
