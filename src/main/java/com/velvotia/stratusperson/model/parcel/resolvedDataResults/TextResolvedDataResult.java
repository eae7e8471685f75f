/*
 * Holds a String value for an attribute id; the field is package-private so the parcel wrapper can
 * set it after the no-argument constructor runs.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import org.parceler.Parcel;

@Parcel
public class TextResolvedDataResult extends ResolvedDataResult<String> {

    String resolvedData;


    public TextResolvedDataResult() {
        super();
    }

    public TextResolvedDataResult(int attributeId, String resolvedData) {
        super(attributeId);
        this.resolvedData = resolvedData;
    }


    @Override
    public String getResolvedData() {
        return resolvedData;
    }
}
