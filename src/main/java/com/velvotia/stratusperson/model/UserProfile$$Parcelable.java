/*
 * Turns a UserProfile into an Android Parcel and back, so a profile can be passed wherever a
 * Parcelable is accepted. writeToParcel writes a presence marker and then hands the profile to the
 * private writer, which emits every field in one fixed sequence. The Parcel constructor, reached
 * through CREATOR, reads that marker and rebuilds the profile with the matching private reader.
 * Lists of ListChoice and ProviderProfileAttribute are written as a count followed by per-element
 * presence markers and fields, and the dynamic field list is delegated to
 * UserProfile.DynamicListParcelConverter. Reader and writer share no state and agree only through
 * the order of calls on the Parcel.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.provider.model.ProviderProfileAttribute$$PackageHelper;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Wraps one UserProfile, which may be null, and getParcel hands it back after unparcelling.
 */
public class UserProfile$$Parcelable implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.UserProfile> {

  /**
   * The wrapped profile, set once by either constructor; null is allowed and is encoded as the -1
   * marker.
   */
  private com.velvotia.stratusperson.model.UserProfile userProfile;

  /**
   * Rebuilds the wrapper from a Parcel positioned at the marker written by writeToParcel. Only -1
   * means null, so any other marker leads into the full profile read, which must then consume
   * exactly the values the writer produced.
   */
  public UserProfile$$Parcelable(Parcel parcel$$5) {
    com.velvotia.stratusperson.model.UserProfile userProfile$$3;
    if (parcel$$5.readInt() == -1) {
      userProfile$$3 = null;
    } else {
      userProfile$$3 = readcom_velvotia_stratusperson_model_UserProfile(parcel$$5);
    }
    userProfile = userProfile$$3;
  }

  /**
   * Wraps an existing profile for writing; the reference is held as given, so changes made to the
   * profile before writeToParcel show up in the parcel.
   */
  public UserProfile$$Parcelable(com.velvotia.stratusperson.model.UserProfile userProfile$$0) {
    userProfile = userProfile$$0;
  }

  /**
   * Writes -1 for a null profile, otherwise 1 followed by the profile's fields; flags is passed
   * down to the element writers unchanged.
   */
  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (userProfile == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writecom_velvotia_stratusperson_model_UserProfile(userProfile, parcel$$0, flags);
    }
  }

  /**
   * Reads fields in the same sequence as writecom_velvotia_stratusperson_model_UserProfile. That
   * sequence is not declaration order, so compare against the writer and not the class. For
   * example, lastName comes first and username last on both sides.
   */
  private com.velvotia.stratusperson.model.UserProfile readcom_velvotia_stratusperson_model_UserProfile(Parcel parcel$$2) {
    com.velvotia.stratusperson.model.UserProfile userProfile$$2 = new com.velvotia.stratusperson.model.UserProfile();
    userProfile$$2.lastName = parcel$$2.readString();
    userProfile$$2.zipCode = parcel$$2.readString();
    userProfile$$2.country = parcel$$2.readString();
    userProfile$$2.gender = parcel$$2.readString();
    // Each list is stored as an int count, where -1 means the list itself was null and 0 means an
    // empty list, and every element then has its own -1/1 presence marker. For example, [A, null]
    // reads as 2, 1, A's three fields, -1, giving an ArrayList of size 2 whose second entry is
    // null.
    int int$$0 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$1;
    if (int$$0 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      // The loop runs exactly count times, so the count must match the number of element markers
      // that follow; a wrong count shifts every later field.
      for (int i$$1 = 0; i$$1 < int$$0; i$$1++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$9;
        if (parcel$$2.readInt() == -1) {
          listChoice$$9 = null;
        } else {
          listChoice$$9 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$1.add(listChoice$$9);
      }
    }
    // Each value is assigned straight to the package-private UserProfile field as soon as it is
    // read.
    userProfile$$2.languagesOffered = list$$1;
    userProfile$$2.city = parcel$$2.readString();
    int int$$1 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$2;
    if (int$$1 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$2 = 0; i$$2 < int$$1; i$$2++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$10;
        if (parcel$$2.readInt() == -1) {
          listChoice$$10 = null;
        } else {
          listChoice$$10 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$2.add(listChoice$$10);
      }
    }
    userProfile$$2.originalSpecialties = list$$2;
    int int$$2 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$3;
    if (int$$2 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$3 = 0; i$$3 < int$$2; i$$3++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$11;
        if (parcel$$2.readInt() == -1) {
          listChoice$$11 = null;
        } else {
          listChoice$$11 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$3.add(listChoice$$11);
      }
    }
    userProfile$$2.statesLicensed = list$$3;
    int int$$3 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$4;
    if (int$$3 < 0) {
      list$$4 = null;
    } else {
      list$$4 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$4 = 0; i$$4 < int$$3; i$$4++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$12;
        if (parcel$$2.readInt() == -1) {
          listChoice$$12 = null;
        } else {
          listChoice$$12 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$4.add(listChoice$$12);
      }
    }
    userProfile$$2.originalLanguagesOffered = list$$4;
    userProfile$$2.companyName = parcel$$2.readString();
    userProfile$$2.bio = parcel$$2.readString();
    int int$$4 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$5;
    if (int$$4 < 0) {
      list$$5 = null;
    } else {
      list$$5 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$5 = 0; i$$5 < int$$4; i$$5++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$13;
        if (parcel$$2.readInt() == -1) {
          listChoice$$13 = null;
        } else {
          listChoice$$13 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$5.add(listChoice$$13);
      }
    }
    userProfile$$2.originalStatesLicensed = list$$5;
    int int$$5 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$6;
    if (int$$5 < 0) {
      list$$6 = null;
    } else {
      list$$6 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$6 = 0; i$$6 < int$$5; i$$6++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$14;
        if (parcel$$2.readInt() == -1) {
          listChoice$$14 = null;
        } else {
          listChoice$$14 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$6.add(listChoice$$14);
      }
    }
    userProfile$$2.originalMedicalVaccinations = list$$6;
    // Dynamic fields sit between the medical vaccination list and the profile attributes; the
    // converter reads its own count and type tags, so its fromParcel and toParcel must stay
    // symmetric as well.
    userProfile$$2.professionalDynamicFields = new com.velvotia.stratusperson.model.UserProfile.DynamicListParcelConverter().fromParcel(parcel$$2);
    int int$$6 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.provider.model.ProviderProfileAttribute> list$$7;
    if (int$$6 < 0) {
      list$$7 = null;
    } else {
      list$$7 = new java.util.ArrayList<com.velvotia.stratusperson.provider.model.ProviderProfileAttribute>();
      for (int i$$7 = 0; i$$7 < int$$6; i$$7++) {
        com.velvotia.stratusperson.provider.model.ProviderProfileAttribute providerProfileAttribute$$2;
        if (parcel$$2.readInt() == -1) {
          providerProfileAttribute$$2 = null;
        } else {
          providerProfileAttribute$$2 = readcom_velvotia_stratusperson_provider_model_ProviderProfileAttribute(parcel$$2);
        }
        list$$7.add(providerProfileAttribute$$2);
      }
    }
    // profileAttributes is private in UserProfile, so it is assigned by field name through
    // InjectionUtil; renaming that field would fail only at run time, here.
    InjectionUtil.setField(com.velvotia.stratusperson.model.UserProfile.class, userProfile$$2, "profileAttributes", list$$7);
    userProfile$$2.password = parcel$$2.readString();
    userProfile$$2.emailAddress = parcel$$2.readString();
    int int$$7 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$8;
    if (int$$7 < 0) {
      list$$8 = null;
    } else {
      list$$8 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$8 = 0; i$$8 < int$$7; i$$8++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$15;
        if (parcel$$2.readInt() == -1) {
          listChoice$$15 = null;
        } else {
          listChoice$$15 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$8.add(listChoice$$15);
      }
    }
    userProfile$$2.specialties = list$$8;
    userProfile$$2.profilePhoto = parcel$$2.readString();
    userProfile$$2.addressLine1 = parcel$$2.readString();
    userProfile$$2.addressLine2 = parcel$$2.readString();
    userProfile$$2.state = parcel$$2.readString();
    userProfile$$2.maxTravelDistance = parcel$$2.readString();
    userProfile$$2.preferredContact = parcel$$2.readString();
    userProfile$$2.accountType = parcel$$2.readString();
    userProfile$$2.accountNumber = parcel$$2.readString();
    // firstName is read late, between accountNumber and routingNumber, because that is where the
    // writer puts it.
    userProfile$$2.firstName = parcel$$2.readString();
    userProfile$$2.routingNumber = parcel$$2.readString();
    userProfile$$2.localPhotoUri = parcel$$2.readString();
    // The money values and status are primitives read with readDouble and readInt, so they cannot
    // come back null and keep exactly the value written.
    userProfile$$2.moneyTotal = parcel$$2.readDouble();
    userProfile$$2.phone = parcel$$2.readString();
    int int$$8 = parcel$$2.readInt();
    java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice> list$$9;
    if (int$$8 < 0) {
      list$$9 = null;
    } else {
      list$$9 = new java.util.ArrayList<com.velvotia.stratusperson.model.ListChoice>();
      for (int i$$9 = 0; i$$9 < int$$8; i$$9++) {
        com.velvotia.stratusperson.model.ListChoice listChoice$$16;
        if (parcel$$2.readInt() == -1) {
          listChoice$$16 = null;
        } else {
          listChoice$$16 = readcom_velvotia_stratusperson_model_ListChoice(parcel$$2);
        }
        list$$9.add(listChoice$$16);
      }
    }
    userProfile$$2.medicalVaccinations = list$$9;
    userProfile$$2.moneyPaid = parcel$$2.readDouble();
    userProfile$$2.moneyOwed = parcel$$2.readDouble();
    userProfile$$2.status = parcel$$2.readInt();
    // username is the final value of the profile, so whatever follows in the Parcel starts right
    // after it.
    userProfile$$2.username = parcel$$2.readString();
    return userProfile$$2;
  }

  /**
   * Reads choiceId, name and selected in the order the ListChoice writer emits them; selected is
   * true only for a stored 1, which matches the 1/0 the writer produces.
   */
  private com.velvotia.stratusperson.model.ListChoice readcom_velvotia_stratusperson_model_ListChoice(Parcel parcel$$3) {
    com.velvotia.stratusperson.model.ListChoice listChoice$$17 = new com.velvotia.stratusperson.model.ListChoice();
    listChoice$$17.choiceId = parcel$$3.readInt();
    listChoice$$17.name = parcel$$3.readString();
    listChoice$$17.selected = parcel$$3.readInt() == 1;
    return listChoice$$17;
  }

  /**
   * Creates a ProviderProfileAttribute and fills attributeId, then name, through
   * ProviderProfileAttribute$$PackageHelper rather than by direct field access; the int must be
   * read before the string to mirror the attribute writer.
   */
  private com.velvotia.stratusperson.provider.model.ProviderProfileAttribute readcom_velvotia_stratusperson_provider_model_ProviderProfileAttribute(Parcel parcel$$4) {
    com.velvotia.stratusperson.provider.model.ProviderProfileAttribute providerProfileAttribute$$3 = new com.velvotia.stratusperson.provider.model.ProviderProfileAttribute();
    ProviderProfileAttribute$$PackageHelper.accessProviderProfileAttribute$FS$attributeId(providerProfileAttribute$$3, parcel$$4.readInt());
    ProviderProfileAttribute$$PackageHelper.accessProviderProfileAttribute$FS$name(providerProfileAttribute$$3, parcel$$4.readString());
    return providerProfileAttribute$$3;
  }

  /**
   * This write order defines the stream layout and must stay in step with
   * readcom_velvotia_stratusperson_model_UserProfile.
   */
  private void writecom_velvotia_stratusperson_model_UserProfile(com.velvotia.stratusperson.model.UserProfile userProfile$$1, Parcel parcel$$1, int flags) {
    // Strings go through writeString, which accepts null, and readString on the other side gives
    // the null back, so strings need no presence marker.
    parcel$$1.writeString(userProfile$$1.lastName);
    parcel$$1.writeString(userProfile$$1.zipCode);
    parcel$$1.writeString(userProfile$$1.country);
    parcel$$1.writeString(userProfile$$1.gender);
    // A null list becomes -1, otherwise its size; null elements inside a list get their own -1
    // marker so they survive the round trip as nulls.
    if (userProfile$$1.languagesOffered == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.languagesOffered.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$0 : userProfile$$1.languagesOffered) {
        if (listChoice$$0 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$0, parcel$$1, flags);
        }
      }
    }
    parcel$$1.writeString(userProfile$$1.city);
    if (userProfile$$1.originalSpecialties == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.originalSpecialties.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$1 : userProfile$$1.originalSpecialties) {
        if (listChoice$$1 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$1, parcel$$1, flags);
        }
      }
    }
    if (userProfile$$1.statesLicensed == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.statesLicensed.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$2 : userProfile$$1.statesLicensed) {
        if (listChoice$$2 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$2, parcel$$1, flags);
        }
      }
    }
    if (userProfile$$1.originalLanguagesOffered == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.originalLanguagesOffered.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$3 : userProfile$$1.originalLanguagesOffered) {
        if (listChoice$$3 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$3, parcel$$1, flags);
        }
      }
    }
    parcel$$1.writeString(userProfile$$1.companyName);
    parcel$$1.writeString(userProfile$$1.bio);
    if (userProfile$$1.originalStatesLicensed == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.originalStatesLicensed.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$4 : userProfile$$1.originalStatesLicensed) {
        if (listChoice$$4 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$4, parcel$$1, flags);
        }
      }
    }
    if (userProfile$$1.originalMedicalVaccinations == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.originalMedicalVaccinations.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$5 : userProfile$$1.originalMedicalVaccinations) {
        if (listChoice$$5 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$5, parcel$$1, flags);
        }
      }
    }
    // Written at the same point where the reader calls fromParcel; moving this call without moving
    // that one misaligns every field after it.
    new com.velvotia.stratusperson.model.UserProfile.DynamicListParcelConverter().toParcel(userProfile$$1.professionalDynamicFields, parcel$$1);
    // The private profileAttributes list is fetched by name through InjectionUtil three times:
    // once for the null test, once for the size and once for the loop.
    if ((java.util.List)InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.model.UserProfile.class, userProfile$$1, "profileAttributes") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt((InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.model.UserProfile.class, userProfile$$1, "profileAttributes")).size());
      for (com.velvotia.stratusperson.provider.model.ProviderProfileAttribute providerProfileAttribute$$0 : (java.util.List<com.velvotia.stratusperson.provider.model.ProviderProfileAttribute>) InjectionUtil.getField(java.util.List.class, com.velvotia.stratusperson.model.UserProfile.class, userProfile$$1, "profileAttributes")) {
        if (providerProfileAttribute$$0 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_provider_model_ProviderProfileAttribute(providerProfileAttribute$$0, parcel$$1, flags);
        }
      }
    }
    parcel$$1.writeString(userProfile$$1.password);
    parcel$$1.writeString(userProfile$$1.emailAddress);
    if (userProfile$$1.specialties == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.specialties.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$6 : userProfile$$1.specialties) {
        if (listChoice$$6 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$6, parcel$$1, flags);
        }
      }
    }
    parcel$$1.writeString(userProfile$$1.profilePhoto);
    parcel$$1.writeString(userProfile$$1.addressLine1);
    parcel$$1.writeString(userProfile$$1.addressLine2);
    parcel$$1.writeString(userProfile$$1.state);
    parcel$$1.writeString(userProfile$$1.maxTravelDistance);
    parcel$$1.writeString(userProfile$$1.preferredContact);
    parcel$$1.writeString(userProfile$$1.accountType);
    parcel$$1.writeString(userProfile$$1.accountNumber);
    parcel$$1.writeString(userProfile$$1.firstName);
    parcel$$1.writeString(userProfile$$1.routingNumber);
    parcel$$1.writeString(userProfile$$1.localPhotoUri);
    // moneyTotal sits between localPhotoUri and phone, while moneyPaid and moneyOwed come near the
    // end; the reader calls readDouble at exactly these points.
    parcel$$1.writeDouble(userProfile$$1.moneyTotal);
    parcel$$1.writeString(userProfile$$1.phone);
    if (userProfile$$1.medicalVaccinations == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(userProfile$$1.medicalVaccinations.size());
      for (com.velvotia.stratusperson.model.ListChoice listChoice$$7 : userProfile$$1.medicalVaccinations) {
        if (listChoice$$7 == null) {
          parcel$$1.writeInt(-1);
        } else {
          parcel$$1.writeInt(1);
          writecom_velvotia_stratusperson_model_ListChoice(listChoice$$7, parcel$$1, flags);
        }
      }
    }
    parcel$$1.writeDouble(userProfile$$1.moneyPaid);
    parcel$$1.writeDouble(userProfile$$1.moneyOwed);
    // status is written as a plain int, so any value, whether or not it is one of the UserProfile
    // constants, round-trips unchanged.
    parcel$$1.writeInt(userProfile$$1.status);
    parcel$$1.writeString(userProfile$$1.username);
  }

  /**
   * Writes choiceId, name, then selected as 1 or 0; the caller has already written the presence
   * marker and only calls this for non-null elements.
   */
  private void writecom_velvotia_stratusperson_model_ListChoice(com.velvotia.stratusperson.model.ListChoice listChoice$$8, Parcel parcel$$2, int flags) {
    parcel$$2.writeInt(listChoice$$8.choiceId);
    parcel$$2.writeString(listChoice$$8.name);
    parcel$$2.writeInt(listChoice$$8.selected ? 1 : 0);
  }

  /**
   * Writes attributeId and then name through the package helper getters, the same order the
   * attribute reader expects.
   */
  private void writecom_velvotia_stratusperson_provider_model_ProviderProfileAttribute(com.velvotia.stratusperson.provider.model.ProviderProfileAttribute providerProfileAttribute$$1, Parcel parcel$$3, int flags) {
    parcel$$3.writeInt(ProviderProfileAttribute$$PackageHelper.accessProviderProfileAttribute$FG$attributeId(providerProfileAttribute$$1));
    parcel$$3.writeString(ProviderProfileAttribute$$PackageHelper.accessProviderProfileAttribute$FG$name(providerProfileAttribute$$1));
  }

  /**
   * Returns 0, declaring that the written content holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the wrapped profile, which is null when a null profile was written.
   */
  @Override
  public com.velvotia.stratusperson.model.UserProfile getParcel() {
    return userProfile;
  }

  /**
   * Android looks up this public static CREATOR to recreate the wrapper; createFromParcel defers
   * to the Parcel constructor, and newArray returns an array of nulls of the requested size.
   */
  public static final android.os.Parcelable.Creator<UserProfile$$Parcelable> CREATOR = new Creator<UserProfile$$Parcelable>() {
    @Override
    public UserProfile$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new UserProfile$$Parcelable(parcel$$4);
    }

    @Override
    public UserProfile$$Parcelable[] newArray(int size) {
      return new UserProfile$$Parcelable[size];
    }
  };
}
