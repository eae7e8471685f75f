/*
 * Turns a DynamicField and its tree of children into a flat run of Parcel values and rebuilds it.
 * writeToParcel writes a null marker and then calls writeDynamicField, which calls itself for each
 * child. The Parcel constructor, reached through CREATOR, checks the marker and rebuilds the field
 * with readDynamicField in the same order. getParcel returns the one wrapped field, held since
 * construction.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps a plain DynamicField for a Parcel. The field and each of its children are written in the
 * base layout, attributeId through order.
 */
public class DynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>
{

  /**
   * Null is allowed and is written as a lone -1. The object is held as given, so its state when
   * writeToParcel runs is what gets written.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$0;

  public DynamicField$$Parcelable(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$2) {
    dynamicField$$0 = dynamicField$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // -1 marks a null field and 1 that its data follows. The Parcel constructor checks for exactly
    // -1.
    if (dynamicField$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0 .writeInt(1);
      writeDynamicField(dynamicField$$0, parcel$$0, flags);
    }
  }

  /**
   * Recursive, so nested children of any depth are kept. Each is kept in the base DynamicField
   * layout only, and subclass values are not written.
   */
  private void writeDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$3, Parcel parcel$$1, int flags) {
    // For a leaf with attributeId 7, not read-only and with no child list, the stream begins 7, 0,
    // -1 and then the string and int values through order.
    parcel$$1 .writeInt(dynamicField$$3 .attributeId);
    parcel$$1.writeInt(dynamicField$$3 .readOnly ? 1 : 0);
    // The list is fetched by name three times: for the null check, the size and the loop. The size
    // written must equal the number of entries iterated, or the reader falls out of step.
    if (InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields").size());
      for (com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$4 : ((List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> ) InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields"))) {
        if (dynamicField$$4 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1 .writeInt(1);
          // Each child's full subtree is written before its next sibling.
          writeDynamicField(dynamicField$$4, parcel$$1, flags);
        }
      }
    }
    parcel$$1 .writeString(dynamicField$$3 .displayName);
    parcel$$1 .writeInt(dynamicField$$3 .instanceCount);
    parcel$$1.writeInt(dynamicField$$3 .display ? 1 : 0);
    parcel$$1 .writeString(dynamicField$$3 .name);
    parcel$$1 .writeString(dynamicField$$3 .type);
    parcel$$1 .writeInt(dynamicField$$3 .widgetType);
    parcel$$1.writeInt(dynamicField$$3 .required ? 1 : 0);
    parcel$$1 .writeInt(dynamicField$$3 .maxLength);
    // order ends the layout; readDynamicField must read any added value at the same place.
    parcel$$1 .writeInt(dynamicField$$3 .order);
  }

  @Override
  public int describeContents() {
    // No file descriptors are in the stream.
    return 0;
  }

  @Override
  public com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField getParcel() {
    // Returns the instance passed in or rebuilt, or null when the marker was -1.
    return dynamicField$$0;
  }

  /**
   * Android finds this static field by name to rebuild the wrapper.
   */
  public static final DynamicField$$Parcelable.Creator<DynamicField$$Parcelable> CREATOR = new Creator<DynamicField$$Parcelable>(){


    @Override
    public DynamicField$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Delegates to the Parcel constructor, which reads the marker and then the field.
      return new DynamicField$$Parcelable(parcel$$2);
    }

    @Override
    public DynamicField$$Parcelable[] newArray(int size) {
      return new DynamicField$$Parcelable[size];
    }

  }
  ;

  public DynamicField$$Parcelable(Parcel parcel$$4) {
      // Only exactly -1 means null; any other marker leads to a full read.
      if (parcel$$4 .readInt() == -1) {
        dynamicField$$0 = null;
      } else {
        dynamicField$$0 = readDynamicField(parcel$$4);
      }
    }

  private com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField readDynamicField(Parcel parcel$$6) {
    // Children always come back as plain DynamicField, whatever type they were written from, and
    // so does the wrapped field itself.
    com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$6 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField();
    dynamicField$$6 .attributeId = parcel$$6 .readInt();
    // Any stored value other than 1 reads as false.
    dynamicField$$6 .readOnly = (parcel$$6 .readInt() == 1);
    List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> list$$1;
    int int$$3 = parcel$$6 .readInt();
    // Any negative size gives a null list and zero gives an empty one, so the writer's null and
    // empty lists stay distinct.
    if (int$$3 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>();
      for (int int$$2 = 0; int$$2 < int$$3; int$$2++) {
        com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$5;
        // Consumes the per-entry marker before the child's data.
        if (parcel$$6 .readInt() == -1) {
          dynamicField$$5 = null;
        } else {
          dynamicField$$5 = readDynamicField(parcel$$6);
        }
        list$$1 .add(dynamicField$$5);
      }
    }
    // Set by name because childFields is private in DynamicField, so the name here must match that
    // field.
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$6, "childFields", list$$1);
    // The remaining values come in the writer's order, displayName through order, and readString
    // gives null where null was written.
    dynamicField$$6 .displayName = parcel$$6 .readString();
    dynamicField$$6 .instanceCount = parcel$$6 .readInt();
    dynamicField$$6 .display = (parcel$$6 .readInt() == 1);
    dynamicField$$6 .name = parcel$$6 .readString();
    dynamicField$$6 .type = parcel$$6 .readString();
    dynamicField$$6 .widgetType = parcel$$6 .readInt();
    dynamicField$$6 .required = (parcel$$6 .readInt() == 1);
    dynamicField$$6 .maxLength = parcel$$6 .readInt();
    dynamicField$$6 .order = parcel$$6 .readInt();
    return dynamicField$$6;
  }

}
