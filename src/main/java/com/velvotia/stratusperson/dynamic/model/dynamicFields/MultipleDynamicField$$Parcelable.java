/*
 * Wraps a MultipleDynamicField so Android can carry it in a Parcel and rebuild it on the other
 * side. writeToParcel writes a presence flag and then calls writeMultipleDynamicField. That method
 * writes the subclass's own values, then the inherited DynamicField values, and hands each nested
 * field to the recursive writeDynamicField. The Parcel constructor reverses this through
 * readMultipleDynamicField and readDynamicField. The parcel holds only untagged ints and strings,
 * so reads and writes must stay in exactly the same order and types. An int of -1 marks a null
 * object or list, 1 marks a present object, and a non-negative int before a list is its size.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class MultipleDynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField>
{

  /**
   * The wrapped model; it may be null, which writeToParcel records as the single -1 marker.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField multipleDynamicField$$0;
  /**
   * Android uses this through the Parcelable contract to rebuild wrappers from a parcel, while
   * newArray only allocates an empty array of the requested size.
   */
  public final static Creator<MultipleDynamicField$$Parcelable> CREATOR = new Creator<MultipleDynamicField$$Parcelable>() {


    public MultipleDynamicField$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new MultipleDynamicField$$Parcelable(parcel$$1);
    }

    public MultipleDynamicField$$Parcelable[] newArray(int size) {
      return new MultipleDynamicField$$Parcelable[size] ;
    }

  }
  ;

  /**
   * Reads the leading flag written by writeToParcel: -1 leaves the wrapped object null, and any
   * other value means a full object follows.
   */
  public MultipleDynamicField$$Parcelable(Parcel parcel$$2) {
    com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField multipleDynamicField$$2;
    if ((parcel$$2 .readInt() == -1)) {
      multipleDynamicField$$2 = null;
    } else {
      multipleDynamicField$$2 = readMultipleDynamicField(parcel$$2);
    }
    multipleDynamicField$$0 = multipleDynamicField$$2;
  }

  public MultipleDynamicField$$Parcelable(com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField multipleDynamicField$$3) {
    multipleDynamicField$$0 = multipleDynamicField$$3;
  }

  /**
   * flags is passed down to every nested write, but none of the writes here read it.
   */
  public void writeToParcel(Parcel parcel$$3, int flags) {
    if (multipleDynamicField$$0 == null) {
      parcel$$3 .writeInt(-1);
    } else {
      parcel$$3 .writeInt(1);
      writeMultipleDynamicField(multipleDynamicField$$0, parcel$$3, flags);
    }
  }

  /**
   * Builds an instance with the no-argument constructor and fills it in the order
   * writeMultipleDynamicField wrote: original, this class's instanceCount, fields, then the
   * inherited DynamicField values. Private fields are set by reflection through InjectionUtil, and
   * the others are assigned directly.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField readMultipleDynamicField(Parcel parcel$$4) {
    java.util.List<DynamicField> list$$0;
    com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField multipleDynamicField$$1 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField();
    // original is rebuilt by readDynamicField as a plain DynamicField, so only the base values
    // written for it come back.
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$1, "original", ((parcel$$4 .readInt() == -1) ? null : readDynamicField(parcel$$4)));
    // This is the instanceCount declared in MultipleDynamicField, kept apart from the inherited
    // one read further down.
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$1, "instanceCount", parcel$$4 .readInt());
    // A negative size restores a null list and zero gives an empty one; for example, 2, then 1
    // with a field's data, then -1 yields a two-entry list whose second entry is null.
    int int$$2 = parcel$$4 .readInt();
    if (int$$2 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<DynamicField>();
      for (int int$$3 = 0; (int$$3 <int$$2); int$$3 ++) {
        DynamicField dynamicField$$0;
        dynamicField$$0 = ((parcel$$4 .readInt() == -1) ? null : readDynamicField(parcel$$4));
        list$$0 .add(dynamicField$$0);
      }
    }
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$1, "fields", list$$0);
    multipleDynamicField$$1 .attributeId = parcel$$4 .readInt();
    multipleDynamicField$$1 .readOnly = (parcel$$4 .readInt() == 1);
    java.util.List<DynamicField> list$$1;
    int int$$4 = parcel$$4 .readInt();
    if (int$$4 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<DynamicField>();
      for (int int$$5 = 0; (int$$5 <int$$4); int$$5 ++) {
        DynamicField dynamicField$$1;
        dynamicField$$1 = ((parcel$$4 .readInt() == -1) ? null : readDynamicField(parcel$$4));
        list$$1 .add(dynamicField$$1);
      }
    }
    // childFields is set through DynamicField.class because that class declares it.
    InjectionUtil.setField(DynamicField.class, multipleDynamicField$$1, "childFields", list$$1);
    multipleDynamicField$$1 .displayName = parcel$$4 .readString();
    ((DynamicField) multipleDynamicField$$1) .instanceCount = parcel$$4 .readInt();
    multipleDynamicField$$1 .display = (parcel$$4 .readInt() == 1);
    multipleDynamicField$$1 .name = parcel$$4 .readString();
    multipleDynamicField$$1 .type = parcel$$4 .readString();
    multipleDynamicField$$1 .widgetType = parcel$$4 .readInt();
    multipleDynamicField$$1 .required = (parcel$$4 .readInt() == 1);
    multipleDynamicField$$1 .maxLength = parcel$$4 .readInt();
    multipleDynamicField$$1 .order = parcel$$4 .readInt();
    return multipleDynamicField$$1;
  }

  /**
   * Rebuilds one base field, calling itself for each present child in childFields, so nested trees
   * of any depth return in the order they were written.
   */
  private DynamicField readDynamicField(Parcel parcel$$5) {
    java.util.List<DynamicField> list$$2;
    DynamicField dynamicField$$2 = new DynamicField();
    dynamicField$$2 .attributeId = parcel$$5 .readInt();
    dynamicField$$2 .readOnly = (parcel$$5 .readInt() == 1);
    int int$$6 = parcel$$5 .readInt();
    if (int$$6 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<DynamicField>();
      for (int int$$7 = 0; (int$$7 <int$$6); int$$7 ++) {
        DynamicField dynamicField$$10;
        dynamicField$$10 = ((parcel$$5 .readInt() == -1) ? null : readDynamicField(parcel$$5));
        list$$2 .add(dynamicField$$10);
      }
    }
    InjectionUtil.setField(DynamicField.class, dynamicField$$2, "childFields", list$$2);
    dynamicField$$2 .displayName = parcel$$5 .readString();
    dynamicField$$2 .instanceCount = parcel$$5 .readInt();
    dynamicField$$2 .display = (parcel$$5 .readInt() == 1);
    dynamicField$$2 .name = parcel$$5 .readString();
    dynamicField$$2 .type = parcel$$5 .readString();
    dynamicField$$2 .widgetType = parcel$$5 .readInt();
    dynamicField$$2 .required = (parcel$$5 .readInt() == 1);
    dynamicField$$2 .maxLength = parcel$$5 .readInt();
    dynamicField$$2 .order = parcel$$5 .readInt();
    return dynamicField$$2;
  }

  /**
   * Mirror of readMultipleDynamicField: each write here must match one read there in type and
   * position, or every later value shifts.
   */
  private void writeMultipleDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField multipleDynamicField$$4, Parcel parcel$$7, int flags$$2) {
    // original is fetched by reflection twice, once for the null test and once to write it.
    if (InjectionUtil.getField(DynamicField.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "original") == null) {
      parcel$$7 .writeInt(-1);
    } else {
      parcel$$7 .writeInt(1);
      writeDynamicField(InjectionUtil.getField(DynamicField.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "original"), parcel$$7, flags$$2);
    }
    parcel$$7 .writeInt(InjectionUtil.getField(int.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "instanceCount"));
    // A null fields list is written as -1 with no entries, which the reader turns back into null
    // rather than an empty list.
    if (InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "fields") == null) {
      parcel$$7 .writeInt(-1);
    } else {
      parcel$$7 .writeInt(InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "fields").size());
      for (DynamicField dynamicField$$11 : ((List<DynamicField>) InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField.class, multipleDynamicField$$4, "fields"))) {
        if (dynamicField$$11 == null) {
          parcel$$7 .writeInt(-1);
        } else {
          parcel$$7 .writeInt(1);
          writeDynamicField(dynamicField$$11, parcel$$7, flags$$2);
        }
      }
    }
    parcel$$7 .writeInt(multipleDynamicField$$4 .attributeId);
    // Booleans go out as 1 or 0 and are read back as true only when the int is 1.
    parcel$$7 .writeInt(((multipleDynamicField$$4 .readOnly == true)?1 :0));
    // The inherited childFields list is written with the same size-then-flagged-entries layout as
    // fields.
    if (InjectionUtil.getField(java.util.List.class, DynamicField.class, multipleDynamicField$$4, "childFields") == null) {
      parcel$$7 .writeInt(-1);
    } else {
      parcel$$7 .writeInt(InjectionUtil.getField(java.util.List.class, DynamicField.class, multipleDynamicField$$4, "childFields").size());
      for (DynamicField dynamicField$$12 : ((List<DynamicField>) InjectionUtil.getField(java.util.List.class, DynamicField.class, multipleDynamicField$$4, "childFields"))) {
        if (dynamicField$$12 == null) {
          parcel$$7 .writeInt(-1);
        } else {
          parcel$$7 .writeInt(1);
          writeDynamicField(dynamicField$$12, parcel$$7, flags$$2);
        }
      }
    }
    parcel$$7 .writeString(multipleDynamicField$$4 .displayName);
    // Writes the hidden superclass instanceCount; the subclass's own value was already written
    // near the start.
    parcel$$7 .writeInt(((DynamicField) multipleDynamicField$$4) .instanceCount);
    parcel$$7 .writeInt(((multipleDynamicField$$4 .display == true)?1 :0));
    parcel$$7 .writeString(multipleDynamicField$$4 .name);
    parcel$$7 .writeString(multipleDynamicField$$4 .type);
    parcel$$7 .writeInt(multipleDynamicField$$4 .widgetType);
    parcel$$7 .writeInt(((multipleDynamicField$$4 .required == true)?1 :0));
    parcel$$7 .writeInt(multipleDynamicField$$4 .maxLength);
    parcel$$7 .writeInt(multipleDynamicField$$4 .order);
  }

  /**
   * Writes only DynamicField values, so anything a nested field's subclass adds is not carried;
   * the layout matches what readDynamicField reads.
   */
  private void writeDynamicField(DynamicField dynamicField$$13, Parcel parcel$$8, int flags$$3) {
    parcel$$8 .writeInt(dynamicField$$13 .attributeId);
    parcel$$8 .writeInt(((dynamicField$$13 .readOnly == true)?1 :0));
    if (InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$13, "childFields") == null) {
      parcel$$8 .writeInt(-1);
    } else {
      parcel$$8 .writeInt(InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$13, "childFields").size());
      for (DynamicField dynamicField$$14 : ((List<DynamicField>) InjectionUtil.getField(java.util.List.class, DynamicField.class, dynamicField$$13, "childFields"))) {
        if (dynamicField$$14 == null) {
          parcel$$8 .writeInt(-1);
        } else {
          parcel$$8 .writeInt(1);
          writeDynamicField(dynamicField$$14, parcel$$8, flags$$3);
        }
      }
    }
    parcel$$8 .writeString(dynamicField$$13 .displayName);
    parcel$$8 .writeInt(dynamicField$$13 .instanceCount);
    parcel$$8 .writeInt(((dynamicField$$13 .display == true)?1 :0));
    parcel$$8 .writeString(dynamicField$$13 .name);
    parcel$$8 .writeString(dynamicField$$13 .type);
    parcel$$8 .writeInt(dynamicField$$13 .widgetType);
    parcel$$8 .writeInt(((dynamicField$$13 .required == true)?1 :0));
    parcel$$8 .writeInt(dynamicField$$13 .maxLength);
    parcel$$8 .writeInt(dynamicField$$13 .order);
  }

  /**
   * Returns 0, so this parcelable reports no special contents such as file descriptors.
   */
  public int describeContents() {
    return  0;
  }

  /**
   * Returns the object restored from the parcel, or null when the -1 marker was read.
   */
  public com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField getParcel() {
    return multipleDynamicField$$0;
  }

}
