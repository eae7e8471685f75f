/*
 * Holds an optional Integer value for an attribute id; the field stays package-private so the
 * parcel wrapper in this package can read and set it directly.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import org.parceler.Parcel;

@Parcel
public class IntegerResolvedDataResult extends ResolvedDataResult<Integer> {

    Integer resolvedData;

    public IntegerResolvedDataResult() {
        super();
    }

    public IntegerResolvedDataResult(int attributeId, Integer resolvedData) {
        super(attributeId);
        this.resolvedData = resolvedData;
    }

    @Override
    public Integer getResolvedData() {
        return resolvedData;
    }
}
