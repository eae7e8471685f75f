/*
 * Plain record of an attribute id and a name, marked with Parceler's @Parcel so it can be passed
 * between Android components.
 */
package com.velvotia.stratusperson.provider.model;

import org.parceler.Parcel;

@Parcel
public class ProviderProfileAttribute {
    int attributeId;
    String name;

    public ProviderProfileAttribute() {}

    public ProviderProfileAttribute(int attributeId, String name) {
        this.attributeId = attributeId;
        this.name = name;
    }
}
