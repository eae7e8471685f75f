/*
 * Wraps a ProviderProfileAttribute so it can travel in an Android Parcel and be unwrapped again
 * through getParcel, as a Parceler ParcelWrapper. Writing emits a presence marker, then the
 * attribute id as an int and the name as a string. Reading consumes the same values in the same
 * order, so the two sides must change together.
 */
package com.velvotia.stratusperson.provider.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProviderProfileAttribute$$Parcelable implements Parcelable, ParcelWrapper<ProviderProfileAttribute> {

	private ProviderProfileAttribute providerProfileAttribute;

	public ProviderProfileAttribute$$Parcelable(Parcel parcel) {
		ProviderProfileAttribute readAttribute;
		// -1 marks a null attribute. Any other value, which writeToParcel writes as 1, means the
		// id and name follow.
		if(parcel.readInt() == -1) {
			readAttribute = null;
		} else {
			readAttribute = readProviderProfileAttribute(parcel);
		}
		this.providerProfileAttribute = readAttribute;
	}

	/**
	 * The attribute id must be read before the name, matching the write order in
	 * writeProviderProfileAttribute.
	 */
	private ProviderProfileAttribute readProviderProfileAttribute(Parcel parcel) {
		ProviderProfileAttribute attribute = new ProviderProfileAttribute();
		attribute.attributeId = parcel.readInt();
		attribute.name = parcel.readString();
		return attribute;
	}

	public ProviderProfileAttribute$$Parcelable(ProviderProfileAttribute providerProfileAttribute) {
		this.providerProfileAttribute = providerProfileAttribute;
	}

	@Override public void writeToParcel(Parcel parcel, int flags) {
		if(providerProfileAttribute == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeProviderProfileAttribute(providerProfileAttribute, parcel, flags);
		}
	}

	private void writeProviderProfileAttribute(ProviderProfileAttribute attribute, Parcel parcel, int flags) {
		parcel.writeInt(attribute.attributeId);
		parcel.writeString(attribute.name);
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public ProviderProfileAttribute getParcel() {
		return providerProfileAttribute;
	}

	/**
	 * Android's Parcelable contract requires this static CREATOR. createFromParcel hands the
	 * Parcel to the reading constructor.
	 */
	public static final Creator<ProviderProfileAttribute$$Parcelable> CREATOR = new Creator<ProviderProfileAttribute$$Parcelable>() {

		@Override public ProviderProfileAttribute$$Parcelable[] newArray(int size) {
			return new ProviderProfileAttribute$$Parcelable[size];
		}

		@Override public ProviderProfileAttribute$$Parcelable createFromParcel(Parcel parcel) {
			return new ProviderProfileAttribute$$Parcelable(parcel);
		}
	};
}
