/*
 * Contract for activities that own an AttributesManager and are told each time an attribute is
 * resolved, as AdvancedOptionsActivity is.
 */
package com.velvotia.stratusperson.requestInterpreter.activity;

import com.velvotia.stratusperson.requestInterpreter.controller.AttributesManager;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

public interface AttributeManagingActivity {
    public AttributesManager getAttributesManager();
    public void onAttributeResolved(ResolvedAttribute resolvedAttribute);
}
