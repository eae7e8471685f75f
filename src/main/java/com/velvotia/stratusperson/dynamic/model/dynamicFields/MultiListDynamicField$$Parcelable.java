/*
 * Carries a MultiListDynamicField through an Android Parcel. writeToParcel flattens it, the Parcel
 * constructor rebuilds it, and getParcel hands back the object held in the single field. Both
 * directions walk the same fixed order: the choice list, then the inherited DynamicField values,
 * including the recursive childFields tree, then the scalar fields. Every nullable object or list
 * is preceded by an int: -1 means null, otherwise 1 for an object or the size for a list. The read
 * and write sequences must stay in step, so a field added on one side has to be added on the other
 * in the same position.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.ListChoice$$PackageHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class MultiListDynamicField$$Parcelable implements Parcelable, ParcelWrapper<MultiListDynamicField> {

    /**
     * The wrapped object; either constructor sets it, and it may be null.
     */
    private MultiListDynamicField multiListDynamicField;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * serves typed array creation.
     */
    public static final Parcelable.Creator<MultiListDynamicField$$Parcelable> CREATOR = new Creator<MultiListDynamicField$$Parcelable>() {

        @Override
        public MultiListDynamicField$$Parcelable createFromParcel(Parcel in) {
            return new MultiListDynamicField$$Parcelable(in);
        }

        @Override
        public MultiListDynamicField$$Parcelable[] newArray(int size) {
            return new MultiListDynamicField$$Parcelable[size];
        }
    };

    /**
     * Reads the same leading null flag that writeToParcel writes, before any field data.
     */
    public MultiListDynamicField$$Parcelable(Parcel parcel$$1) {
        MultiListDynamicField multiListDynamicField$$2;
        // -1 marks a null value in the parcel
        if (parcel$$1.readInt() == -1) {
            multiListDynamicField$$2 = null;
        } else {
            multiListDynamicField$$2 = readMultiListDynamicField(parcel$$1);
        }
        multiListDynamicField = multiListDynamicField$$2;
    }

    /**
     * Wraps an existing object for writing; a null argument is allowed and is later written as the
     * -1 marker alone.
     */
    public MultiListDynamicField$$Parcelable(MultiListDynamicField multiListDynamicField$$0) {
        multiListDynamicField = multiListDynamicField$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Writes the null flag first so the Parcel constructor knows whether a body follows.
        if (multiListDynamicField == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeMultiListDynamicField(multiListDynamicField, parcel$$0, flags);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the contents hold no file descriptors.
        return 0;
    }

    @Override
    public MultiListDynamicField getParcel() {
        return multiListDynamicField;
    }

    /**
     * Reads in exactly the order writeMultiListDynamicField wrote. For example, the ints 3, 1,
     * <choice>, -1, 1, <choice> give a three-entry choice list whose middle entry is null.
     */
    private MultiListDynamicField readMultiListDynamicField(Parcel parcel$$1) {
        ArrayList<DynamicField> arrayList$$4;
        MultiListDynamicField multiListDynamicField$$3 = new MultiListDynamicField();
        int int$$1 = parcel$$1.readInt();
        ArrayList<ListChoice> arrayList$$1;
        // A negative count restores a null list, while a count of 0 gives an empty ArrayList, so
        // null and empty survive the round trip as different values.
        if (int$$1 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new ArrayList<ListChoice>();
            for (int int$$0 = 0; int$$0 < int$$1; int$$0++) {
                ListChoice listChoice$$2;
                if (parcel$$1.readInt() == -1) {
                    listChoice$$2 = null;
                } else {
                    listChoice$$2 = readListChoice(parcel$$1);
                }
                arrayList$$1.add(listChoice$$2);
            }
        }
        multiListDynamicField$$3.choiceList = arrayList$$1;
        // From here on, the inherited DynamicField values follow in the same order that
        // readDynamicField uses, so the two sequences must change together.
        multiListDynamicField$$3.attributeId = parcel$$1.readInt();
        // Booleans travel as ints; only 1 reads back as true.
        multiListDynamicField$$3.readOnly = parcel$$1.readInt() == 1;
        int int$$3 = parcel$$1.readInt();
        if (int$$3 < 0) {
            arrayList$$4 = null;
        } else {
            arrayList$$4 = new ArrayList<DynamicField>();
            for (int int$$2 = 0; int$$2 < int$$3; int$$2++) {
                DynamicField dynamicField$$2;
                if (parcel$$1.readInt() == -1) {
                    dynamicField$$2 = null;
                } else {
                    // Each child is rebuilt as a plain DynamicField holding only the values
                    // writeDynamicField wrote.
                    dynamicField$$2 = readDynamicField(parcel$$1);
                }
                arrayList$$4.add(dynamicField$$2);
            }
        }
        // childFields is not directly accessible, so it is set via reflection
        InjectionUtil.setField(DynamicField.class, multiListDynamicField$$3, "childFields", arrayList$$4);
        multiListDynamicField$$3.displayName = parcel$$1.readString();
        multiListDynamicField$$3.instanceCount = parcel$$1.readInt();
        multiListDynamicField$$3.display = parcel$$1.readInt() == 1;
        multiListDynamicField$$3.name = parcel$$1.readString();
        multiListDynamicField$$3.type = parcel$$1.readString();
        multiListDynamicField$$3.widgetType = parcel$$1.readInt();
        multiListDynamicField$$3.required = parcel$$1.readInt() == 1;
        multiListDynamicField$$3.maxLength = parcel$$1.readInt();
        multiListDynamicField$$3.order = parcel$$1.readInt();
        return multiListDynamicField$$3;
    }

    /**
     * Sets ListChoice's fields through ListChoice$$PackageHelper accessors, in the order choiceId,
     * name, selected, which matches writeListChoice.
     */
    private ListChoice readListChoice(Parcel parcel$$1) {
        ListChoice listChoice$$3 = new ListChoice();
        ListChoice$$PackageHelper.accessListChoice$FS$choiceId(listChoice$$3, parcel$$1.readInt());
        ListChoice$$PackageHelper.accessListChoice$FS$name(listChoice$$3, parcel$$1.readString());
        ListChoice$$PackageHelper.accessListChoice$FS$selected(listChoice$$3, parcel$$1.readInt() == 1);
        return listChoice$$3;
    }

    /**
     * Recursive: each non-null child calls back into this method, so the nesting depth of
     * childFields sets the recursion depth.
     */
    private DynamicField readDynamicField(Parcel parcel$$1) {
        ArrayList<DynamicField> arrayList$$7;
        DynamicField dynamicField$$3 = new DynamicField();
        dynamicField$$3.attributeId = parcel$$1.readInt();
        dynamicField$$3.readOnly = parcel$$1.readInt() == 1;
        int int$$4 = parcel$$1.readInt();
        if (int$$4 < 0) {
            arrayList$$7 = null;
        } else {
            arrayList$$7 = new ArrayList<DynamicField>();
            for (int int$$3 = 0; int$$3 < int$$4; int$$3++) {
                DynamicField dynamicField$$5;
                if (parcel$$1.readInt() == -1) {
                    dynamicField$$5 = null;
                } else {
                    dynamicField$$5 = readDynamicField(parcel$$1);
                }
                arrayList$$7.add(dynamicField$$5);
            }
        }
        InjectionUtil.setField(DynamicField.class, dynamicField$$3, "childFields", arrayList$$7);
        dynamicField$$3.displayName = parcel$$1.readString();
        dynamicField$$3.instanceCount = parcel$$1.readInt();
        dynamicField$$3.display = parcel$$1.readInt() == 1;
        dynamicField$$3.name = parcel$$1.readString();
        dynamicField$$3.type = parcel$$1.readString();
        dynamicField$$3.widgetType = parcel$$1.readInt();
        dynamicField$$3.required = parcel$$1.readInt() == 1;
        dynamicField$$3.maxLength = parcel$$1.readInt();
        dynamicField$$3.order = parcel$$1.readInt();
        return dynamicField$$3;
    }

    /**
     * The mirror of readMultiListDynamicField: the choice list with its count and per-entry flags,
     * then the DynamicField values, then the scalars.
     */
    private void writeMultiListDynamicField(MultiListDynamicField multiListDynamicField$$5, Parcel parcel$$6, int flags$$3) {
        if (multiListDynamicField$$5.choiceList == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(multiListDynamicField$$5.choiceList.size());
            for (ListChoice listChoice$$8 : multiListDynamicField$$5.choiceList) {
                if (listChoice$$8 == null) {
                    parcel$$6.writeInt(-1);
                } else {
                    parcel$$6.writeInt(1);
                    writeListChoice(listChoice$$8, parcel$$6, flags$$3);
                }
            }
        }
        parcel$$6.writeInt(multiListDynamicField$$5.attributeId);
        parcel$$6.writeInt(multiListDynamicField$$5.readOnly ? 1 : 0);
        // childFields is reached through InjectionUtil reflection, and the list is fetched
        // separately for the null check, the size and the loop.
        if (InjectionUtil.getField(java.util.List.class, DynamicField.class, multiListDynamicField$$5, "childFields") == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(InjectionUtil.getField(java.util.List.class, DynamicField.class, multiListDynamicField$$5, "childFields").size());
            for (DynamicField dynamicField$$6 : (List<DynamicField>) InjectionUtil.getField(java.util.List.class, DynamicField.class, multiListDynamicField$$5, "childFields")) {
                if (dynamicField$$6 == null) {
                    parcel$$6.writeInt(-1);
                } else {
                    parcel$$6.writeInt(1);
                    writeDynamicField(dynamicField$$6, parcel$$6, flags$$3);
                }
            }
        }
        parcel$$6.writeString(multiListDynamicField$$5.displayName);
        parcel$$6.writeInt(multiListDynamicField$$5.instanceCount);
        parcel$$6.writeInt(multiListDynamicField$$5.display ? 1 : 0);
        parcel$$6.writeString(multiListDynamicField$$5.name);
        parcel$$6.writeString(multiListDynamicField$$5.type);
        parcel$$6.writeInt(multiListDynamicField$$5.widgetType);
        parcel$$6.writeInt(multiListDynamicField$$5.required ? 1 : 0);
        parcel$$6.writeInt(multiListDynamicField$$5.maxLength);
        parcel$$6.writeInt(multiListDynamicField$$5.order);
    }

    private void writeListChoice(ListChoice listChoice$$9, Parcel parcel$$7, int flags$$4) {
        // Field order here must match readListChoice: choiceId, name, selected.
        parcel$$7.writeInt(ListChoice$$PackageHelper.accessListChoice$FG$choiceId(listChoice$$9));
        parcel$$7.writeString(ListChoice$$PackageHelper.accessListChoice$FG$name(listChoice$$9));
        parcel$$7.writeInt(ListChoice$$PackageHelper.accessListChoice$FG$selected(listChoice$$9) ? 1 : 0);
    }

    /**
     * Writes only the DynamicField values, recursing into childFields with the same -1/1 flags
     * that readDynamicField expects.
     */
    private void writeDynamicField(DynamicField dynamicField$$7, Parcel parcel$$8, int flags$$5) {
        parcel$$8.writeInt(dynamicField$$7.attributeId);
        parcel$$8.writeInt(dynamicField$$7.readOnly ? 1 : 0);
        if (InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$7, "childFields") == null) {
            parcel$$8.writeInt(-1);
        } else {
            parcel$$8.writeInt(InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$7, "childFields").size());
            for (DynamicField dynamicField$$8 : (List<DynamicField>) InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$7, "childFields")) {
                if (dynamicField$$8 == null) {
                    parcel$$8.writeInt(-1);
                } else {
                    parcel$$8.writeInt(1);
                    writeDynamicField(dynamicField$$8, parcel$$8, flags$$5);
                }
            }
        }
        parcel$$8.writeString(dynamicField$$7.displayName);
        parcel$$8.writeInt(dynamicField$$7.instanceCount);
        parcel$$8.writeInt(dynamicField$$7.display ? 1 : 0);
        parcel$$8.writeString(dynamicField$$7.name);
        parcel$$8.writeString(dynamicField$$7.type);
        parcel$$8.writeInt(dynamicField$$7.widgetType);
        parcel$$8.writeInt(dynamicField$$7.required ? 1 : 0);
        parcel$$8.writeInt(dynamicField$$7.maxLength);
        parcel$$8.writeInt(dynamicField$$7.order);
    }
}
