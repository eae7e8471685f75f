/*
 * Contract both attribute holders share: read and write resolved values by attribute id, handle
 * returned activity results, and pass a finished result to the creator.
 */
package com.velvotia.stratusperson.requestInterpreter.controller;

import android.content.Intent;

import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

public interface AttributesManager {
    void createResultActivity(Intent resultIntent, int resultCode);

    ResolvedAttribute getResolvedAttribute(Integer attributeId);

    void putResolvedAttribute(Integer attributeId, ResolvedAttribute resolvedAttribute);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
