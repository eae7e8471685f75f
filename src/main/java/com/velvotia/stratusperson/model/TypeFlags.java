/*
 * Per-attribute flags for display, read-only and required status, plus an int type code whose
 * defined values are ALL_TYPES, SCHEDULED and NOW. The object is sent in a Parcel through its
 * Parcelable wrapper.
 */
package com.velvotia.stratusperson.model;

import org.parceler.Parcel;

@Parcel
public class TypeFlags
{
    public static final int ALL_TYPES = 0;
    public static final int SCHEDULED = 1;
    public static final int NOW = 2;

    boolean display;
    boolean readOnly;
    int type;
    boolean required;

    public TypeFlags()
    {
    }

    /**
     * The argument order differs from the field and parcel order, so callers must pass type first
     * and readOnly last.
     */
    public TypeFlags(int type, boolean required, boolean display, boolean readOnly)
    {
        this.type = type;
        this.required = required;
        this.display = display;
        this.readOnly = readOnly;
    }

    public boolean shouldDisplay()
    {
        return display;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public boolean isRequired()
    {
        return required;
    }
}
