/*
 * Holds one attribute definition and its current value, filled by Gson from server JSON and passed
 * between Android components through Attribute$$Parcelable. Most members are plain accessors. The
 * logic lies in deciding whether a default exists and which request type an attribute is shown
 * for. It also turns the raw JSON in valuePlace and valueLocation into MeetingPlace and
 * StratusLocation objects on demand through Server.serverGson.
 */
package com.velvotia.stratusperson.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.velvotia.stratusperson.server.Server;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Attribute
{
	/**
	 * Possible values of type; hasDefault compares type against PLACE, LOCATION and DATE_TIME.
	 */
	public static final String COUNT = "count";
	public static final String PLACE = "place";
	public static final String TIME = "time";
	public static final String LOCATION = "location";
	public static final String MULTI_LIST = "multi_list";
	public static final String SINGLE_LIST = "single_list";
	public static final String FLAG = "flag";
	public static final String TEXT = "text";
	public static final String WHEN = "when";
	public static final String DATE = "date";
	public static final String DATE_TIME = "date_time";
	public static final String IMAGE = "image";
	
	/**
	 * Filled from the JSON key attrib_id rather than from the field name.
	 */
	@SerializedName("attrib_id")
	int attributeId;

	List<ListChoice> choiceList;

	String defaultText;
	Boolean defaultFlag;
	Integer defaultCount;
	String defaultPlace;

	String displayName;
	int incAmount;
	int maxAmount;
	int minAmount;
	String name;
	int order;
	int realm;
	
	/**
	 * Private and with no setter, so the parcel wrapper reads and writes it by reflection under
	 * this exact name.
	 */
	private int instanceCount;

	// Raw JSON, parsed on demand
	@Transient
	JsonElement valuePlace;
	String type;

	List<ListChoice> valueList;
	String valueText;
	boolean valueFlag;
	TypeFlags typeFlags;
	List<StratusLocation> valueLocationList;

	// Raw JSON, parsed on demand into valueLocationList
	@Transient
	JsonElement valueLocation;

	int maxLength;
	List<MeetingPlace> placesList;
	String valueImage;
	List<Attribute> childAttribs;
	int valueCount;
	int widgetType;

	public int getOrder() { return order;}
	public int getMaxLength() { return maxLength;}
	public int getWidgetType() { return widgetType;}
	public int getAttributeId()
	{
		return attributeId;
	}
	public String getName(){ return name;}
	public boolean isRequired() { return typeFlags == null ? false : typeFlags.required;}
	/**
	 * A missing typeFlags reads as not displayed, not read-only, not required and for all types.
	 */
	public boolean isDisplay() { return typeFlags == null ? false : typeFlags.display;}
	public boolean isReadOnly() { return typeFlags == null ? false : typeFlags.readOnly;}
	public String getType() { return type;}

	public List<ListChoice> getChoiceList(){return choiceList;}
	public String getDefaultText(){return defaultText;}
	/**
	 * A missing defaultFlag reads as false and a missing defaultCount as 0, so these getters
	 * cannot tell unset from false or zero; hasDefault checks the raw fields for null.
	 */
	public boolean isDefaultFlag(){return defaultFlag == null ? false : defaultFlag;}
	public int getDefaultCount(){return defaultCount == null ? 0:defaultCount;}
	public int getTypeFlagsType()
	{
		return typeFlags == null ? TypeFlags.ALL_TYPES : typeFlags.type;
	}
	public String getDefaultPlace(){return defaultPlace;}

	/**
	 * Checks run in order and the first match wins: place and location types always count as
	 * defaulted, then any selected choice, then date_time in any letter case. After that, an empty
	 * defaultText returns false even when another default is set. For example, defaultText "" with
	 * defaultCount 3 gives false, while defaultText null with defaultCount 3 gives true.
	 */
	public boolean hasDefault()
	{
		if(type.equals(PLACE) || type.equals(LOCATION))
		{
			return true;
		}
		if(choiceList != null)
		{
			for(ListChoice choice : choiceList)
			{
				if(choice.isSelected())
					return true;
			}
		}
		if(type.equalsIgnoreCase(DATE_TIME))
		{
			return true;
		}
		if(defaultText != null && defaultText.isEmpty())
		{
			return false;
		}

		return defaultText != null || defaultFlag != null || defaultCount != null || defaultPlace != null;
	}

	/**
	 * With no typeFlags, getTypeFlagsType yields ALL_TYPES, so such an attribute is shown for
	 * every request type.
	 */
	public boolean isShown(int requestType)
	{
		return getTypeFlagsType() == requestType || getTypeFlagsType() == TypeFlags.ALL_TYPES;
	}

	public void setAttributeId(int attributeId)
	{
		this.attributeId = attributeId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTypeFlags(TypeFlags typeFlags)
	{
		this.typeFlags = typeFlags;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setChoiceList(List<ListChoice> choiceList)
	{
		this.choiceList = choiceList;
	}

	public List<ListChoice> getValueList() {
		return valueList;
	}

	public void setDefaultText(String defaultText)
	{
		this.defaultText = defaultText;
	}

	public void setDefaultFlag(Boolean defaultFlag)
	{
		this.defaultFlag = defaultFlag;
	}

	public void setDefaultCount(Integer defaultCount)
	{
		this.defaultCount = defaultCount;
	}

	public void setDefaultPlace(String defaultPlace)
	{
		this.defaultPlace = defaultPlace;
	}

	/**
	 * A non-null choiceList decides the result alone: it gives the first selected choice's name,
	 * or "choose" when none is selected, including for an empty list. defaultText is used only
	 * when there is no choiceList.
	 */
	public String getDefaultStringValue()
	{
		if(choiceList != null)
		{
			for(ListChoice choice:choiceList)
			{
				if(choice.isSelected()) return choice.name;
			}
			return "choose";
		}
		else if(defaultText != null)
		{
			return defaultText;
		}

		return null;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getValueText()
	{
		return valueText;
	}

	public boolean isValueFlag()
	{
		return valueFlag;
	}

	public int getValueCount()
	{
		return valueCount;
	}

	/**
	 * Returns the first selected entry of valueLocationList; failing that, it parses valueLocation
	 * and replaces valueLocationList with the result. An array yields its first selected location
	 * or null, while a single object becomes a one-element list and is returned whether or not it
	 * is selected. After a parcel round trip valueLocation is null, so only the list is consulted.
	 */
	public StratusLocation getValueLocation()
	{
		if(valueLocationList != null)
		{
			Iterator<StratusLocation> iterator = valueLocationList.iterator();
			while(iterator.hasNext())
			{
				StratusLocation location = iterator.next();
				if(location.isSelected())
				{
					return location;
				}
			}
		}

		if(valueLocation == null || valueLocation.isJsonNull())
		{
			return null;
		}
		else if(valueLocation.isJsonArray())
		{
			List<StratusLocation> locationArray = new ArrayList<StratusLocation>();

			for(int i= 0;i<valueLocation.getAsJsonArray().size();i++)
			{
				JsonElement obj = valueLocation.getAsJsonArray().get(i);

				StratusLocation location = Server.serverGson.fromJson(obj, StratusLocation.class);
				locationArray.add(location);
			}

			valueLocationList = locationArray;

			Iterator<StratusLocation> iterator = locationArray.iterator();
			while(iterator.hasNext())
			{
				StratusLocation location = iterator.next();
				if(location.isSelected())
				{
					return location;
				}
			}
		}
		else if(valueLocation.isJsonObject())
		{
			valueLocationList = new ArrayList<>();
			StratusLocation location = Server.serverGson.fromJson(valueLocation, StratusLocation.class);
			valueLocationList.add(location);
			return location;
		}

		return null;
	}

	/**
	 * Parses valuePlace on every call without caching and returns the first selected place; a JSON
	 * object or a null valuePlace gives null.
	 */
	public MeetingPlace getValuePlace()
	{
		if(valuePlace != null && valuePlace.isJsonArray())
		{
			List<MeetingPlace> placeArrayList = new ArrayList<MeetingPlace>();

			for(int i= 0;i<valuePlace.getAsJsonArray().size();i++)
			{
				JsonElement obj = valuePlace.getAsJsonArray().get(i);

				MeetingPlace place = Server.serverGson.fromJson(obj, MeetingPlace.class);
				if(place.isSelected())
					return place;
			}
		}
		return null;
	}

	public void setValueCount(int valueCount)
	{
		this.valueCount = valueCount;
	}

	public int getRealm()
	{
		return realm;
	}

	public TypeFlags getTypeFlags()
	{
		return typeFlags;
	}

	public int getMinAmount()
	{
		return minAmount;
	}

	public int getMaxAmount()
	{
		return maxAmount;
	}

	public int getIncAmount()
	{
		return incAmount;
	}

	/**
	 * Replaces placesList from valuePlace only when valuePlace is present and is not a JSON
	 * object, such as an array; otherwise placesList keeps its current value.
	 */
	public void createPlaceList()
	{
		if(valuePlace != null && !valuePlace.isJsonObject())
		{
			Type listType = new TypeToken<List<MeetingPlace>>() {}.getType();

			placesList = Server.serverGson.fromJson(valuePlace, listType);
		}
	}

	public String getValueImage()
	{
		return valueImage;
	}

	public List<Attribute> getChildAttribs()
	{
		return childAttribs;
	}

	public int getInstanceCount()
	{
		return instanceCount;
	}
}
