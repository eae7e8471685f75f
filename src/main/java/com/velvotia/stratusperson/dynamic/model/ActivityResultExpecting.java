/*
 * Lets a dynamic widget receive activity results, which DynamicFieldManager forwards.
 */
package com.velvotia.stratusperson.dynamic.model;

import android.content.Intent;

public interface ActivityResultExpecting {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
