/*
 * Common base for resolved values keyed by an attribute id: each subclass stores its own value
 * type T and exposes it through getResolvedData, while attributeId stays package-private so
 * same-package parcel wrappers can write and restore it.
 */
package com.velvotia.stratusperson.model.parcel.resolvedDataResults;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ResolvedDataResult<T> {
    int attributeId;

    public ResolvedDataResult() {
    }

    public ResolvedDataResult(int attributeId) {
        this.attributeId = attributeId;
    }

    public abstract T getResolvedData();

    public int getAttributeId(){
        return attributeId;
    }

    public static HashMap<Integer, ResolvedDataResult> createResolvedAttributesFromResults(ArrayList<ResolvedDataResult> resolvedDataResults){
        HashMap<Integer, ResolvedDataResult> resolvedValues = new HashMap<>();

        for(ResolvedDataResult r: resolvedDataResults){
        }

        return resolvedValues;
    }

}
