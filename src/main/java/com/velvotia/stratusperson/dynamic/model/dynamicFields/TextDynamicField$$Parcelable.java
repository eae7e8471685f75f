/*
 * Wraps a TextDynamicField so Android can carry it through a Parcel. It writes the field's own
 * text first, then the inherited DynamicField values, and rebuilds them from the same sequence.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must stay in step: each
 * value, list length and -1 null marker is read in the order it was written. Nested child fields
 * use recursive helpers, and childFields goes through InjectionUtil.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class TextDynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField>
{

  /**
   * The wrapped field. A null value is written as a single -1 and read back as null.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField textDynamicField$$0;

  public TextDynamicField$$Parcelable(com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField textDynamicField$$2) {
    textDynamicField$$0 = textDynamicField$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // The leading marker is -1 for null and 1 otherwise, and the Parcel constructor checks it
    // first.
    if (textDynamicField$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0 .writeInt(1);
      writeTextDynamicField(textDynamicField$$0, parcel$$0, flags);
    }
  }

  private void writeTextDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField textDynamicField$$1, Parcel parcel$$0, int flags) {
    // text comes first, ahead of the inherited values; readTextDynamicField reads it first as
    // well. A null text is accepted by writeString.
    parcel$$0 .writeString(textDynamicField$$1 .text);
    parcel$$0 .writeInt(textDynamicField$$1 .attributeId);
    parcel$$0.writeInt(textDynamicField$$1 .readOnly ? 1 : 0);
    // childFields is looked up through InjectionUtil with DynamicField as the declaring class,
    // once each for the null check, the size and the loop. A null list is written as -1, otherwise
    // as its size followed by a marker and data for each element.
    if (InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, textDynamicField$$1, "childFields") == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, textDynamicField$$1, "childFields").size());
      for (com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$1 : ((List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> ) InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, textDynamicField$$1, "childFields"))) {
        if (dynamicField$$1 == null) {
          parcel$$0.writeInt(-1);
        } else {
          parcel$$0 .writeInt(1);
          // Children are written in the plain DynamicField layout, so any text they hold as a
          // TextDynamicField is not written, and they are read back as DynamicField.
          writeDynamicField(dynamicField$$1, parcel$$0, flags);
        }
      }
    }
    parcel$$0 .writeString(textDynamicField$$1 .displayName);
    parcel$$0 .writeInt(textDynamicField$$1 .instanceCount);
    parcel$$0.writeInt(textDynamicField$$1 .display ? 1 : 0);
    parcel$$0 .writeString(textDynamicField$$1 .name);
    parcel$$0 .writeString(textDynamicField$$1 .type);
    parcel$$0 .writeInt(textDynamicField$$1 .widgetType);
    parcel$$0.writeInt(textDynamicField$$1 .required ? 1 : 0);
    parcel$$0 .writeInt(textDynamicField$$1 .maxLength);
    parcel$$0 .writeInt(textDynamicField$$1 .order);
  }

  /**
   * Writes one field's inherited values and then recurses, so each child's subtree is written
   * before its next sibling.
   */
  private void writeDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$3, Parcel parcel$$1, int flags) {
    parcel$$1 .writeInt(dynamicField$$3 .attributeId);
    parcel$$1.writeInt(dynamicField$$3 .readOnly ? 1 : 0);
    if (InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields").size());
      for (com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$4 : ((List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> ) InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$3, "childFields"))) {
        if (dynamicField$$4 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1 .writeInt(1);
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
    parcel$$1 .writeInt(dynamicField$$3 .order);
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written values are file descriptors.
    return 0;
  }

  @Override
  public com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField getParcel() {
    // After a read from a Parcel, this is a newly built instance.
    return textDynamicField$$0;
  }

  /**
   * Android requires this public static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public static final TextDynamicField$$Parcelable.Creator<TextDynamicField$$Parcelable> CREATOR = new Creator<TextDynamicField$$Parcelable>(){


    @Override
    public TextDynamicField$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new TextDynamicField$$Parcelable(parcel$$2);
    }

    @Override
    public TextDynamicField$$Parcelable[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new TextDynamicField$$Parcelable[size];
    }

  }
  ;

  public TextDynamicField$$Parcelable(Parcel parcel$$4) {
      // Only a marker of exactly -1 means null. Anything else triggers a full read.
      if (parcel$$4 .readInt() == -1) {
        textDynamicField$$0 = null;
      } else {
        textDynamicField$$0 = readTextDynamicField(parcel$$4);
      }
    }

  /**
   * Creates a new instance with the no-argument constructor, then fills fields in the written
   * order, starting with text.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField readTextDynamicField(Parcel parcel$$5) {
    com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField textDynamicField$$3 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField();
    textDynamicField$$3 .text = parcel$$5 .readString();
    textDynamicField$$3 .attributeId = parcel$$5 .readInt();
    textDynamicField$$3 .readOnly = (parcel$$5 .readInt() == 1);
    List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> list$$0;
    int int$$1 = parcel$$5 .readInt();
    // A negative count gives a null list and 0 gives an empty list, so null and empty remain
    // different after the round trip.
    if (int$$1 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>();
      for (int int$$0 = 0; int$$0 < int$$1; int$$0++) {
        com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$2;
        if (parcel$$5 .readInt() == -1) {
          dynamicField$$2 = null;
        } else {
          dynamicField$$2 = readDynamicField(parcel$$5);
        }
        list$$0 .add(dynamicField$$2);
      }
    }
    // The rebuilt list is stored through InjectionUtil, mirroring how it was read for writing.
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, textDynamicField$$3, "childFields", list$$0);
    textDynamicField$$3 .displayName = parcel$$5 .readString();
    textDynamicField$$3 .instanceCount = parcel$$5 .readInt();
    textDynamicField$$3 .display = (parcel$$5 .readInt() == 1);
    textDynamicField$$3 .name = parcel$$5 .readString();
    textDynamicField$$3 .type = parcel$$5 .readString();
    textDynamicField$$3 .widgetType = parcel$$5 .readInt();
    // A flag is true only for a stored 1.
    textDynamicField$$3 .required = (parcel$$5 .readInt() == 1);
    textDynamicField$$3 .maxLength = parcel$$5 .readInt();
    textDynamicField$$3 .order = parcel$$5 .readInt();
    return textDynamicField$$3;
  }

  /**
   * Reads one field depth-first. Each child consumes its marker and values before the next sibling
   * starts.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField readDynamicField(Parcel parcel$$6) {
    com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$6 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField();
    dynamicField$$6 .attributeId = parcel$$6 .readInt();
    dynamicField$$6 .readOnly = (parcel$$6 .readInt() == 1);
    List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> list$$1;
    int int$$3 = parcel$$6 .readInt();
    if (int$$3 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>();
      for (int int$$2 = 0; int$$2 < int$$3; int$$2++) {
        com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$5;
        if (parcel$$6 .readInt() == -1) {
          dynamicField$$5 = null;
        } else {
          dynamicField$$5 = readDynamicField(parcel$$6);
        }
        list$$1 .add(dynamicField$$5);
      }
    }
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$6, "childFields", list$$1);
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
