/*
 * Holds the list of ListChoice entries for an attribute id; it extends the raw ResolvedDataResult
 * type, so getResolvedData returns the list as Object and callers must cast it.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class MultiChoiceResolvedDataResult extends ResolvedDataResult {

    ArrayList<ListChoice> resolvedData;

    public MultiChoiceResolvedDataResult() {
        super();
    }

    public MultiChoiceResolvedDataResult(int attributeId, ArrayList<ListChoice> resolvedData) {
        super(attributeId);
        this.resolvedData = resolvedData;
    }

    @Override
    public Object getResolvedData() {
        return resolvedData;
    }
}
