/*
 * Wraps a SingleListDynamicField so Android can carry it through a Parcel. The field's values are
 * flattened into a sequence of ints and strings, then rebuilt by reading that sequence back.
 * writeToParcel and the Parcel constructor, which Android reaches through CREATOR, mirror each
 * other: every value, list length and null marker must be read in exactly the order it was
 * written. Adding, removing or reordering a field therefore needs the same change on both sides.
 * An int -1 marks a null object or list. Nested child fields are handled by recursive write and
 * read helpers, inherited childFields go through InjectionUtil, and ListChoice values go through
 * ListChoice$$PackageHelper accessors.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.ListChoice$$PackageHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class SingleListDynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField>
{

  /**
   * The wrapped field. It may be null, and a null value survives a write and read as null.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField singleListDynamicField$$0;

  /**
   * Keeps the given instance by reference for a later writeToParcel. The object is not copied
   * here.
   */
  public SingleListDynamicField$$Parcelable(com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField singleListDynamicField$$2) {
    singleListDynamicField$$0 = singleListDynamicField$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // The leading marker is -1 for a null field and 1 otherwise. The Parcel constructor reads this
    // marker before anything else.
    if (singleListDynamicField$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0 .writeInt(1);
      writeSingleListDynamicField(singleListDynamicField$$0, parcel$$0, flags);
    }
  }

  /**
   * Order is the choice list, then attributeId, readOnly, childFields, displayName,
   * instanceCount, display, name, type, widgetType, required, maxLength, order.
   */
  private void writeSingleListDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField singleListDynamicField$$1, Parcel parcel$$0, int flags) {
    if (singleListDynamicField$$1 .choiceList == null) {
      parcel$$0.writeInt(-1);
    } else {
      // A list is written as its size followed by each element, and each element is preceded by
      // its own -1 or 1 marker. For example, two choices where the second is null produce 2, 1,
      // choiceId, name, selected, -1.
      parcel$$0.writeInt(singleListDynamicField$$1 .choiceList.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$1 : singleListDynamicField$$1 .choiceList) {
        if (listChoice$$1 == null) {
          parcel$$0.writeInt(-1);
        } else {
          parcel$$0 .writeInt(1);
          writeListChoice(listChoice$$1, parcel$$0, flags);
        }
      }
    }
    // From here on the layout is the same inherited DynamicField part that writeDynamicField emits
    // for children.
    parcel$$0 .writeInt(singleListDynamicField$$1 .attributeId);
    parcel$$0.writeInt(singleListDynamicField$$1 .readOnly ? 1 : 0);
    // childFields is accessed through InjectionUtil, with DynamicField given as the declaring
    // class, rather than read directly. The same lookup is repeated for the null check, the size
    // and the iteration.
    if (InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, singleListDynamicField$$1, "childFields") == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, singleListDynamicField$$1, "childFields").size());
      for (com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$2 : ((List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> ) InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, singleListDynamicField$$1, "childFields"))) {
        if (dynamicField$$2 == null) {
          parcel$$0.writeInt(-1);
        } else {
          parcel$$0 .writeInt(1);
          // Each child is written in the plain DynamicField layout, whatever its runtime class.
          // Any subclass-only data, such as a choice list, is not written for children, and
          // children are read back as DynamicField instances.
          writeDynamicField(dynamicField$$2, parcel$$0, flags);
        }
      }
    }
    // Strings are written with writeString, which accepts null, so displayName, name and type need
    // no markers of their own.
    parcel$$0 .writeString(singleListDynamicField$$1 .displayName);
    parcel$$0 .writeInt(singleListDynamicField$$1 .instanceCount);
    parcel$$0.writeInt(singleListDynamicField$$1 .display ? 1 : 0);
    parcel$$0 .writeString(singleListDynamicField$$1 .name);
    parcel$$0 .writeString(singleListDynamicField$$1 .type);
    parcel$$0 .writeInt(singleListDynamicField$$1 .widgetType);
    parcel$$0.writeInt(singleListDynamicField$$1 .required ? 1 : 0);
    parcel$$0 .writeInt(singleListDynamicField$$1 .maxLength);
    parcel$$0 .writeInt(singleListDynamicField$$1 .order);
  }

  /**
   * A choice takes three slots in order: choiceId as an int, name as a string, and selected as 1
   * or 0. readListChoice must consume them in the same order.
   */
  private void writeListChoice(com.velvotia.stratusperson.model.ListChoice listChoice$$2, Parcel parcel$$1, int flags) {
    parcel$$1 .writeInt(ListChoice$$PackageHelper.accessListChoice$FG$choiceId(listChoice$$2));
    parcel$$1 .writeString(ListChoice$$PackageHelper.accessListChoice$FG$name(listChoice$$2));
    parcel$$1.writeInt(ListChoice$$PackageHelper.accessListChoice$FG$selected(listChoice$$2) ? 1 : 0);
  }

  /**
   * Writes the inherited part of a field and recurses into its children. Each child's full subtree
   * is written before its next sibling, so the stream is depth-first.
   */
  private void writeDynamicField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$4, Parcel parcel$$2, int flags) {
    parcel$$2 .writeInt(dynamicField$$4 .attributeId);
    parcel$$2.writeInt(dynamicField$$4 .readOnly ? 1 : 0);
    if (InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$4, "childFields") == null) {
      parcel$$2.writeInt(-1);
    } else {
      parcel$$2.writeInt(InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$4, "childFields").size());
      for (com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$5 : ((List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> ) InjectionUtil.getField(List.class, com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$4, "childFields"))) {
        if (dynamicField$$5 == null) {
          parcel$$2.writeInt(-1);
        } else {
          parcel$$2 .writeInt(1);
          writeDynamicField(dynamicField$$5, parcel$$2, flags);
        }
      }
    }
    parcel$$2 .writeString(dynamicField$$4 .displayName);
    parcel$$2 .writeInt(dynamicField$$4 .instanceCount);
    parcel$$2.writeInt(dynamicField$$4 .display ? 1 : 0);
    parcel$$2 .writeString(dynamicField$$4 .name);
    parcel$$2 .writeString(dynamicField$$4 .type);
    parcel$$2 .writeInt(dynamicField$$4 .widgetType);
    parcel$$2.writeInt(dynamicField$$4 .required ? 1 : 0);
    parcel$$2 .writeInt(dynamicField$$4 .maxLength);
    parcel$$2 .writeInt(dynamicField$$4 .order);
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written values are file descriptors.
    return 0;
  }

  @Override
  public com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField getParcel() {
    // After a read from a Parcel, this returns a freshly built instance, not the object that was
    // originally written.
    return singleListDynamicField$$0;
  }

  /**
   * Android's Parcelable mechanism requires this public static CREATOR field to rebuild the
   * wrapper from a Parcel.
   */
  public static final SingleListDynamicField$$Parcelable.Creator<SingleListDynamicField$$Parcelable> CREATOR = new Creator<SingleListDynamicField$$Parcelable>(){


    @Override
    public SingleListDynamicField$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new SingleListDynamicField$$Parcelable(parcel$$3);
    }

    @Override
    public SingleListDynamicField$$Parcelable[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new SingleListDynamicField$$Parcelable[size];
    }

  }
  ;

  /**
   * Only a leading -1 yields a null field. Any other marker value leads to a full read.
   */
  public SingleListDynamicField$$Parcelable(Parcel parcel$$6) {
      if (parcel$$6 .readInt() == -1) {
        singleListDynamicField$$0 = null;
      } else {
        singleListDynamicField$$0 = readSingleListDynamicField(parcel$$6);
      }
    }

  /**
   * Builds a new instance with the no-argument constructor, then assigns each field in the order
   * writeSingleListDynamicField wrote it.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField readSingleListDynamicField(Parcel parcel$$7) {
    com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField singleListDynamicField$$1 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField();
    List<com.velvotia.stratusperson.model.ListChoice> list$$0;
    int int$$1 = parcel$$7 .readInt();
    // A negative length gives a null list, while a length of 0 gives an empty ArrayList. This
    // keeps null and empty distinct after a round trip.
    if (int$$1 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int int$$0 = 0; int$$0 < int$$1; int$$0++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$0;
        // Each element's marker is checked for exactly -1. Any other value, normally 1, reads a
        // full choice.
        if (parcel$$7 .readInt() == -1) {
          listChoice$$0 = null;
        } else {
          listChoice$$0 = readListChoice(parcel$$7);
        }
        list$$0 .add(listChoice$$0);
      }
    }
    singleListDynamicField$$1 .choiceList = list$$0;
    singleListDynamicField$$1 .attributeId = parcel$$7 .readInt();
    // A boolean is true only when the stored int is exactly 1, matching the 1 or 0 that the write
    // side emits.
    singleListDynamicField$$1 .readOnly = (parcel$$7 .readInt() == 1);
    List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> list$$1;
    int int$$3 = parcel$$7 .readInt();
    if (int$$3 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>();
      for (int int$$2 = 0; int$$2 < int$$3; int$$2++) {
        com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$3;
        if (parcel$$7 .readInt() == -1) {
          dynamicField$$3 = null;
        } else {
          dynamicField$$3 = readDynamicField(parcel$$7);
        }
        list$$1 .add(dynamicField$$3);
      }
    }
    // childFields is set through InjectionUtil, matching the getField access on the write side.
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, singleListDynamicField$$1, "childFields", list$$1);
    singleListDynamicField$$1 .displayName = parcel$$7 .readString();
    singleListDynamicField$$1 .instanceCount = parcel$$7 .readInt();
    singleListDynamicField$$1 .display = (parcel$$7 .readInt() == 1);
    singleListDynamicField$$1 .name = parcel$$7 .readString();
    singleListDynamicField$$1 .type = parcel$$7 .readString();
    singleListDynamicField$$1 .widgetType = parcel$$7 .readInt();
    singleListDynamicField$$1 .required = (parcel$$7 .readInt() == 1);
    singleListDynamicField$$1 .maxLength = parcel$$7 .readInt();
    // order is the last value of this field's layout, so after it the parcel position rests just
    // past this field.
    singleListDynamicField$$1 .order = parcel$$7 .readInt();
    return singleListDynamicField$$1;
  }

  private com.velvotia.stratusperson.model.ListChoice readListChoice(Parcel parcel$$8) {
    com.velvotia.stratusperson.model.ListChoice listChoice$$3 = new com.velvotia.stratusperson.model.ListChoice();
    // The choice is filled through the helper setters in the order choiceId, name, selected,
    // mirroring writeListChoice.
    ListChoice$$PackageHelper.accessListChoice$FS$choiceId(listChoice$$3, parcel$$8 .readInt());
    ListChoice$$PackageHelper.accessListChoice$FS$name(listChoice$$3, parcel$$8 .readString());
    ListChoice$$PackageHelper.accessListChoice$FS$selected(listChoice$$3, parcel$$8 .readInt() == 1);
    return listChoice$$3;
  }

  /**
   * Reads one field and its subtree depth-first. Each child consumes its own marker and values
   * before its next sibling is read.
   */
  private com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField readDynamicField(Parcel parcel$$9) {
    com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$7 = new com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField();
    dynamicField$$7 .attributeId = parcel$$9 .readInt();
    dynamicField$$7 .readOnly = (parcel$$9 .readInt() == 1);
    List<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField> list$$2;
    int int$$5 = parcel$$9 .readInt();
    if (int$$5 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField>();
      for (int int$$4 = 0; int$$4 < int$$5; int$$4++) {
        com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField dynamicField$$6;
        if (parcel$$9 .readInt() == -1) {
          dynamicField$$6 = null;
        } else {
          dynamicField$$6 = readDynamicField(parcel$$9);
        }
        list$$2 .add(dynamicField$$6);
      }
    }
    InjectionUtil.setField(com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField.class, dynamicField$$7, "childFields", list$$2);
    dynamicField$$7 .displayName = parcel$$9 .readString();
    dynamicField$$7 .instanceCount = parcel$$9 .readInt();
    dynamicField$$7 .display = (parcel$$9 .readInt() == 1);
    dynamicField$$7 .name = parcel$$9 .readString();
    dynamicField$$7 .type = parcel$$9 .readString();
    dynamicField$$7 .widgetType = parcel$$9 .readInt();
    dynamicField$$7 .required = (parcel$$9 .readInt() == 1);
    dynamicField$$7 .maxLength = parcel$$9 .readInt();
    dynamicField$$7 .order = parcel$$9 .readInt();
    return dynamicField$$7;
  }

}
