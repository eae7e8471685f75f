/*
 * Flattens an ActionAttributes object graph into an Android Parcel and rebuilds it, so the value
 * can be passed wherever Android accepts a Parcelable and unwrapped through Parceler's
 * ParcelWrapper. writeToParcel hands the wrapped value to a chain of private write methods, one
 * per model type. The Parcel constructor, reached through CREATOR, calls the matching read
 * methods, which must consume values in the same order with the same markers. Nulls and lists
 * share one encoding: -1 marks a null object or list, 1 marks a present object, and a list writes
 * its size before its elements, each with its own marker. Attribute can hold Attribute children,
 * so its read and write methods recurse.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Holds one ActionAttributes, which may be null; getParcel returns whatever either constructor
 * stored.
 */
public class ActionAttributes$$Parcelable implements Parcelable, ParcelWrapper<ActionAttributes>
{
/**
 * The wrapped value; a null here is written as the single int -1 and read back as null.
 */
private ActionAttributes actionAttributes$$0 ;
/**
 * Android looks this public static field up by name when unparceling the class, so it must keep
 * this name and stay public and static.
 */
public static final ActionAttributes$$Parcelable.Creator CREATOR = new ActionAttributes$$Parcelable.Creator ( ) ;
/**
 * Sends every unparcel request to the Parcel constructor, so all reading logic stays in the read
 * methods below.
 */
@ SuppressWarnings ( { "unchecked" } ) private static final class Creator implements Parcelable.Creator
< ActionAttributes$$Parcelable >
{

@Override
public ActionAttributes$$Parcelable [ ] newArray ( int size )
{
// Only allocates the slots; the entries stay null until the caller fills them.
return new ActionAttributes$$Parcelable [ size ] ;
}
@ Override public ActionAttributes$$Parcelable createFromParcel ( Parcel parcel )

{
return new ActionAttributes$$Parcelable ( parcel ) ;

}
}

/**
 * Entry point for unparceling; everything read from here on must follow the exact sequence
 * writeToParcel produced.
 */
public ActionAttributes$$Parcelable ( Parcel parcel )


{
// Reads the presence marker that writeToParcel writes first: -1 gives null, and any other value
// means a full ActionAttributes follows.
actionAttributes$$0 = parcel . readInt ( ) == - 1 ?

null : readcom_velvotia_stratusperson_model_ActionAttributes ( parcel )

;
}

/**
 * Wraps an existing object for writing; only the reference is stored, so later changes to that
 * object show up in what gets written.
 */
public ActionAttributes$$Parcelable ( com . velvotia . stratusperson . model . ActionAttributes actionAttributes$$1 )

{
this . actionAttributes$$0 = actionAttributes$$1 ;
}

@ Override public int describeContents ( )
{
// Returns 0, so no special content flags are reported for this parcel.
return 0 ;
}
@ Override public void writeToParcel ( Parcel parcel , int flags )
{
// The marker comes before the body so the reader can tell an absent value from a present one; a
// null value writes only -1 and nothing else.
if ( actionAttributes$$0 == null )
{
parcel . writeInt ( - 1 ) ; }
else
{
parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_ActionAttributes ( actionAttributes$$0 , parcel , flags )


; } }
/**
 * Reads what writecom_velvotia_stratusperson_model_ActionAttributes wrote: a list length or -1,
 * then a marker and an Attribute for each element. Example: the ints 2, 1, <attribute fields>, -1
 * give a two-element list whose second entry is null.
 */
private com . velvotia . stratusperson . model . ActionAttributes readcom_velvotia_stratusperson_model_ActionAttributes ( Parcel parcel )

{
com . velvotia . stratusperson . model . ActionAttributes actionAttributes$$2 ; {
java . util . List <
com . velvotia . stratusperson . model . Attribute > list$$0 ;
int int$$0 = parcel . readInt ( ) ;
// Any negative length means the list itself was null, so the field stays null rather than becoming
// empty; a length of 0 gives an empty ArrayList.
if ( int$$0 < 0 )
{
list$$0 = null ;
}
else {
list$$0 = new java . util . ArrayList <
com . velvotia . stratusperson . model . Attribute > ( ) ;
for ( int int$$1 = ( 0 ) ;
int$$1 < int$$0 ;
int$$1 ++ ) {
com . velvotia . stratusperson . model . Attribute com_velvotia_stratusperson_model_Attribute2 ;
// Element markers are compared with -1 exactly, while list lengths use < 0; the writer only emits
// -1 or 1 as element markers, so both tests agree.
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_Attribute2 = null ;
}
else {
com_velvotia_stratusperson_model_Attribute2 =

readcom_velvotia_stratusperson_model_Attribute ( parcel )

; }
list$$0 . add ( com_velvotia_stratusperson_model_Attribute2 ) ; }
}
actionAttributes$$2 = new com . velvotia . stratusperson . model . ActionAttributes ( )
;
// Plain field assignment works because this class is in ActionAttributes' package and the field
// has package access.
actionAttributes$$2 . actionAttributes = list$$0 ;

} return actionAttributes$$2 ;
}
/**
 * Reads one Attribute field by field. Through childAttribs it calls itself for nested Attributes,
 * and it calls the smaller readers for places, list choices, locations and type flags.
 */
private com . velvotia . stratusperson . model . Attribute readcom_velvotia_stratusperson_model_Attribute ( Parcel parcel )


{
com . velvotia . stratusperson . model . Attribute attribute$$0 ; {
java . lang . Boolean boolean$$0 ;
java . lang . Integer integer$$0 ;
java . util . List <
com . velvotia . stratusperson . model . Attribute > list$$1 ;
java . util . List <
com . velvotia . stratusperson . model . MeetingPlace > list$$2 ;
java . util . List <
com . velvotia . stratusperson . model . ListChoice > list$$3 ;
java . util . List <
com . velvotia . stratusperson . model . ListChoice > list$$4 ;
java . util . List <
com . velvotia . stratusperson . model . StratusLocation > list$$5 ;
attribute$$0 = new com . velvotia . stratusperson . model . Attribute ( )
;
// Fields are read in exactly the order writecom_velvotia_stratusperson_model_Attribute writes
// them, not in declaration order. Reordering either side breaks every parcel.
attribute$$0 . minAmount = parcel . readInt ( ) ;
attribute$$0 . displayName = parcel . readString ( ) ;
attribute$$0 . type = parcel . readString ( ) ;
attribute$$0 . attributeId = parcel . readInt ( ) ;
attribute$$0 . maxAmount = parcel . readInt ( ) ;
attribute$$0 . order = parcel . readInt ( ) ;
attribute$$0 . defaultPlace = parcel . readString ( ) ;
attribute$$0 . valueCount = parcel . readInt ( ) ;
attribute$$0 . valueText = parcel . readString ( ) ;
// defaultFlag is a nullable Boolean stored as two ints: -1 alone for null, or 1 followed by 1 or
// 0. Example: 1, 0 reads back as Boolean.FALSE, and -1 reads back as null without consuming a
// second int.
int int$$2 = parcel . readInt ( ) ;
if ( int$$2 < 0 ) {
boolean$$0 = null ;
}
else { boolean$$0 = parcel . readInt ( ) == 1 ; }
attribute$$0 . defaultFlag = boolean$$0 ;
// Children use this same reader, so each nested level of childAttribs adds one more level of
// recursion.
int int$$3 = parcel . readInt ( ) ;
if ( int$$3 < 0 )
{
list$$1 = null ;
}
else {
list$$1 = new java . util . ArrayList <
com . velvotia . stratusperson . model . Attribute > ( ) ;
for ( int int$$4 = ( 0 ) ;
int$$4 < int$$3 ;
int$$4 ++ ) { com . velvotia . stratusperson . model . Attribute com_velvotia_stratusperson_model_Attribute3 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_Attribute3 = null ;
}
else {
com_velvotia_stratusperson_model_Attribute3 =

readcom_velvotia_stratusperson_model_Attribute ( parcel )

; }
list$$1 . add ( com_velvotia_stratusperson_model_Attribute3 ) ; }
}
attribute$$0 . childAttribs = list$$1 ;
int int$$5 = parcel . readInt ( ) ;
if ( int$$5 < 0 )
{
list$$2 = null ;
}
else {
list$$2 = new java . util . ArrayList <
com . velvotia . stratusperson . model . MeetingPlace > ( ) ;
for ( int int$$6 = ( 0 ) ;
int$$6 < int$$5 ;
int$$6 ++ ) { com . velvotia . stratusperson . model . MeetingPlace com_velvotia_stratusperson_model_MeetingPlace4 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_MeetingPlace4 = null ;
}
else {
com_velvotia_stratusperson_model_MeetingPlace4 =

readcom_velvotia_stratusperson_model_MeetingPlace ( parcel )

; }
list$$2 . add ( com_velvotia_stratusperson_model_MeetingPlace4 ) ; }
}
attribute$$0 . placesList = list$$2 ;
// valueFlag is a plain boolean written as 1 or 0; any value other than 1 reads back as false.
attribute$$0 . valueFlag = parcel . readInt ( ) == 1 ;
attribute$$0 . incAmount = parcel . readInt ( ) ;
attribute$$0 . widgetType = parcel . readInt ( ) ;
// instanceCount is set by field name through InjectionUtil instead of by assignment. Renaming that
// field on Attribute therefore breaks parceling at run time, not at compile time.
InjectionUtil . setField ( com . velvotia . stratusperson

. model . Attribute . class , attribute$$0 , "instanceCount" , parcel . readInt ( )


) ;
int int$$7 = parcel . readInt ( ) ;
if ( int$$7 < 0 )
{
list$$3 = null ;
}
else {
list$$3 = new java . util . ArrayList <
com . velvotia . stratusperson . model . ListChoice > ( ) ;
for ( int int$$8 = ( 0 ) ;
int$$8 < int$$7 ;
int$$8 ++ ) { com . velvotia . stratusperson . model . ListChoice com_velvotia_stratusperson_model_ListChoice5 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_ListChoice5 = null ;
}
else {
com_velvotia_stratusperson_model_ListChoice5 =

readcom_velvotia_stratusperson_model_ListChoice ( parcel )

; }
list$$3 . add ( com_velvotia_stratusperson_model_ListChoice5 ) ; }
}
attribute$$0 . valueList = list$$3 ;
attribute$$0 . name = parcel . readString ( ) ;
int int$$9 = parcel . readInt ( ) ;
if ( int$$9 < 0 )
{
list$$4 = null ;
}
else {
list$$4 = new java . util . ArrayList <
com . velvotia . stratusperson . model . ListChoice > ( ) ;
for ( int int$$10 = ( 0 ) ;
int$$10 < int$$9 ;
int$$10 ++ ) { com . velvotia . stratusperson . model . ListChoice com_velvotia_stratusperson_model_ListChoice6 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_ListChoice6 = null ;
}
else {
com_velvotia_stratusperson_model_ListChoice6 =

readcom_velvotia_stratusperson_model_ListChoice ( parcel )

; }
list$$4 . add ( com_velvotia_stratusperson_model_ListChoice6 ) ; }
}
attribute$$0 . choiceList = list$$4 ;
attribute$$0 . realm = parcel . readInt ( ) ;
attribute$$0 . defaultText = parcel . readString ( ) ;
int int$$11 = parcel . readInt ( ) ;
if ( int$$11 < 0 )
{
list$$5 = null ;
}
else {
list$$5 = new java . util . ArrayList <
com . velvotia . stratusperson . model . StratusLocation > ( ) ;
for ( int int$$12 = ( 0 ) ;
int$$12 < int$$11 ;
int$$12 ++ ) { com . velvotia . stratusperson . model . StratusLocation com_velvotia_stratusperson_model_StratusLocation7 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_StratusLocation7 = null ;
}
else {
com_velvotia_stratusperson_model_StratusLocation7 =

readcom_velvotia_stratusperson_model_StratusLocation ( parcel )

; }
list$$5 . add ( com_velvotia_stratusperson_model_StratusLocation7 ) ; }
}
attribute$$0 . valueLocationList = list$$5 ;
attribute$$0 . valueImage = parcel . readString ( ) ;
// typeFlags uses the single-object marker: -1 for null, otherwise the four TypeFlags ints follow.
attribute$$0 . typeFlags = parcel . readInt ( ) == - 1 ?

null : readcom_velvotia_stratusperson_model_TypeFlags ( parcel )

;
attribute$$0 . maxLength = parcel . readInt ( ) ;
// defaultCount is a nullable Integer stored as -1 for null, or as 1 followed by the value.
int int$$13 = parcel . readInt ( ) ;
if ( int$$13 < 0 ) {
integer$$0 = null ;
}
else { integer$$0 = parcel . readInt ( ) ; }
attribute$$0 . defaultCount = integer$$0 ;
} return attribute$$0 ;
}
/**
 * Reads placeId, name and selected (as 1 or 0) in that order, matching
 * writecom_velvotia_stratusperson_model_MeetingPlace; no marker is read here because the caller
 * already consumed it.
 */
private com . velvotia . stratusperson . model . MeetingPlace

readcom_velvotia_stratusperson_model_MeetingPlace ( Parcel parcel )
{
com . velvotia . stratusperson . model . MeetingPlace meetingPlace$$0 ; {
meetingPlace$$0 = new com . velvotia . stratusperson . model . MeetingPlace ( ) ;
meetingPlace$$0 . placeId = parcel . readInt ( ) ;
meetingPlace$$0 . name = parcel . readString ( ) ;
meetingPlace$$0 . selected = parcel . readInt ( ) == 1 ;
} return meetingPlace$$0 ;
}
/**
 * Reads choiceId, name and selected (as 1 or 0) in that order, matching
 * writecom_velvotia_stratusperson_model_ListChoice.
 */
private com . velvotia . stratusperson . model . ListChoice readcom_velvotia_stratusperson_model_ListChoice ( Parcel parcel )


{ com . velvotia . stratusperson . model . ListChoice listChoice$$0 ; {
listChoice$$0 = new com . velvotia . stratusperson . model . ListChoice ( ) ;
listChoice$$0 . choiceId = parcel . readInt ( ) ;
listChoice$$0 . name = parcel . readString ( ) ;
listChoice$$0 . selected = parcel . readInt ( ) == 1 ;
} return listChoice$$0 ;
}
/**
 * Latitude is read near the start and longitude at the very end, matching the writer. Moving
 * either one on only one side shifts every field read after it.
 */
private com . velvotia . stratusperson . model . StratusLocation readcom_velvotia_stratusperson_model_StratusLocation ( Parcel parcel )

{
com . velvotia . stratusperson . model . StratusLocation stratusLocation$$0 ; {
java . util . List <
com . velvotia . stratusperson . model . MeetingPlace > list$$6 ;
stratusLocation$$0 = new com . velvotia . stratusperson . model . StratusLocation ( )
;
stratusLocation$$0 . zipCode = parcel . readString ( ) ;
stratusLocation$$0 . country = parcel . readString ( ) ;
stratusLocation$$0 . city = parcel . readString ( ) ;
stratusLocation$$0 . latitude = parcel . readDouble ( ) ;
int int$$14 = parcel . readInt ( ) ;
if ( int$$14 < 0 )
{
list$$6 = null ;
}
else {
list$$6 = new java . util . ArrayList <
com . velvotia . stratusperson . model . MeetingPlace > ( ) ;
for ( int int$$15 = ( 0 ) ;
int$$15 < int$$14 ;
int$$15 ++ ) {
com . velvotia . stratusperson . model . MeetingPlace com_velvotia_stratusperson_model_MeetingPlace8 ;
if ( parcel . readInt ( ) == - 1 )
{ com_velvotia_stratusperson_model_MeetingPlace8 = null ;
}
else {
com_velvotia_stratusperson_model_MeetingPlace8 =

readcom_velvotia_stratusperson_model_MeetingPlace ( parcel )

; }
list$$6 . add ( com_velvotia_stratusperson_model_MeetingPlace8 ) ; }
}
stratusLocation$$0 . placeList = list$$6 ;
stratusLocation$$0 . locationId = parcel . readInt ( ) ;
stratusLocation$$0 . name = parcel . readString ( ) ;
stratusLocation$$0 . addressLine1 = parcel . readString ( ) ;
stratusLocation$$0 . addressLine2 = parcel . readString ( ) ;
stratusLocation$$0 . state = parcel . readString ( ) ;
stratusLocation$$0 . radius = parcel . readInt ( ) ;
stratusLocation$$0 . selected = parcel . readInt ( ) == 1 ;
// LatLng goes through its own Parcelable format and is resolved with this class's class loader;
// writeParcelable on the writing side stored its class name for this lookup.
stratusLocation$$0 . latLng = ( com . google . android . gms . maps . model . LatLng ) parcel .

readParcelable ( ActionAttributes$$Parcelable . class . getClassLoader ( ) )

;
stratusLocation$$0 . longitude = parcel . readDouble ( ) ;
} return stratusLocation$$0 ;
}
/**
 * Reads four ints in order: display, readOnly and required as 1 or 0, and type as a raw int.
 */
private com . velvotia . stratusperson . model . TypeFlags

readcom_velvotia_stratusperson_model_TypeFlags ( Parcel parcel )

{
com . velvotia . stratusperson . model . TypeFlags typeFlags$$0 ; {
typeFlags$$0 = new com . velvotia . stratusperson . model . TypeFlags ( ) ;
typeFlags$$0 . display = parcel . readInt ( ) == 1 ;
typeFlags$$0 . readOnly = parcel . readInt ( ) == 1 ;
typeFlags$$0 . type = parcel . readInt ( ) ;
typeFlags$$0 . required = parcel . readInt ( ) == 1 ;
} return typeFlags$$0 ;
}
/**
 * Mirrors readcom_velvotia_stratusperson_model_ActionAttributes: -1 for a null list, otherwise the
 * size, then a marker and body for each element. The argument must not be null; writeToParcel
 * handles that case before calling.
 */
private void writecom_velvotia_stratusperson_model_ActionAttributes ( com . velvotia . stratusperson . model . ActionAttributes actionAttributes$$3 , Parcel parcel , int flags )


{
{
if ( actionAttributes$$3 . actionAttributes == null )
{
parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( actionAttributes$$3 . actionAttributes . size
( ) ) ;
for ( com . velvotia . stratusperson

. model . Attribute com_velvotia_stratusperson_model_Attribute9 : actionAttributes$$3 . actionAttributes )


{
// Null entries are kept as -1, so the reader rebuilds a list of the same size with nulls in the
// same positions.
if ( com_velvotia_stratusperson_model_Attribute9 == null )
{ parcel . writeInt ( - 1 ) ; }
else {
parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_Attribute ( com_velvotia_stratusperson_model_Attribute9 ,

parcel , flags )

; } } } }
}
/**
 * The write order here defines the format that readcom_velvotia_stratusperson_model_Attribute
 * must follow.
 */
private void writecom_velvotia_stratusperson_model_Attribute ( com . velvotia . stratusperson . model . Attribute attribute$$1 , Parcel parcel , int flags )


{
parcel . writeInt ( attribute$$1 . minAmount ) ;
parcel . writeString ( attribute$$1 . displayName ) ;
parcel . writeString ( attribute$$1 . type ) ;
parcel . writeInt ( attribute$$1 . attributeId ) ;
parcel . writeInt ( attribute$$1 . maxAmount ) ;
parcel . writeInt ( attribute$$1 . order ) ;
parcel . writeString ( attribute$$1 . defaultPlace ) ;
parcel . writeInt ( attribute$$1 . valueCount ) ;
parcel . writeString ( attribute$$1 . valueText ) ;
// Writing presence and value as separate ints lets a null Boolean survive the round trip;
// Boolean.TRUE writes 1, 1 and null writes only -1.
if ( attribute$$1 . defaultFlag == null ) {
parcel . writeInt ( - 1 ) ; }
else { parcel . writeInt ( 1 ) ;
parcel . writeInt ( ( ( boolean ) attribute$$1 .

defaultFlag ) ? 1 : 0 )

; }
{
if ( attribute$$1 . childAttribs == null )
{
parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( attribute$$1 . childAttribs . size
( ) ) ;
for ( com . velvotia . stratusperson

. model . Attribute com_velvotia_stratusperson_model_Attribute10 : attribute$$1 . childAttribs )


{
if ( com_velvotia_stratusperson_model_Attribute10 == null )
{ parcel . writeInt ( - 1 ) ; }
else {
parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_Attribute ( com_velvotia_stratusperson_model_Attribute10 ,

parcel , flags )

; } } } }
{
if ( attribute$$1 . placesList == null ) { parcel .

writeInt ( - 1 ) ; } else {
parcel . writeInt ( attribute$$1 . placesList . size ( )

) ;
for ( com . velvotia . stratusperson . model

. MeetingPlace com_velvotia_stratusperson_model_MeetingPlace11 : attribute$$1 . placesList )


{
if ( com_velvotia_stratusperson_model_MeetingPlace11 == null )
{ parcel . writeInt ( - 1 ) ; }
else {
parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_MeetingPlace ( com_velvotia_stratusperson_model_MeetingPlace11 ,

parcel , flags )

; } } } }
parcel . writeInt ( ( ( boolean ) attribute$$1 . valueFlag ) ? 1 : 0 )
;
parcel . writeInt ( attribute$$1 . incAmount ) ;
parcel . writeInt ( attribute$$1 . widgetType ) ;
// Reads instanceCount by field name and unboxes it; the reader restores it with
// InjectionUtil.setField at the same point in the stream.
parcel . writeInt ( InjectionUtil . getField ( int . class , com . velvotia . stratusperson . model . Attribute . class , attribute$$1 , "instanceCount" ) . intValue ( ) )


;
{
if ( attribute$$1 . valueList == null )
{  parcel . writeInt ( - 1 ) ;
}
else {
parcel . writeInt ( attribute$$1 . valueList . size ( ) )

;
for ( com . velvotia . stratusperson .

model . ListChoice com_velvotia_stratusperson_model_ListChoice12 : attribute$$1 . valueList )


{
if ( com_velvotia_stratusperson_model_ListChoice12 == null )
{ parcel . writeInt ( - 1 ) ;
}
else {

parcel . writeInt ( 1

) ;
writecom_velvotia_stratusperson_model_ListChoice ( com_velvotia_stratusperson_model_ListChoice12 ,

parcel , flags )

; } } } }
// name sits between valueList and choiceList here, and the reader must keep the same position.
parcel . writeString ( attribute$$1 . name ) ;
{
if ( attribute$$1 . choiceList == null ) { parcel .

writeInt ( - 1 ) ; } else {
parcel . writeInt ( attribute$$1 . choiceList . size ( )

) ;
for ( com . velvotia . stratusperson . model

. ListChoice com_velvotia_stratusperson_model_ListChoice13 : attribute$$1 . choiceList )


{
if ( com_velvotia_stratusperson_model_ListChoice13 == null )
{ parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_ListChoice ( com_velvotia_stratusperson_model_ListChoice13 ,

parcel , flags )

; } } } }
parcel . writeInt ( attribute$$1 . realm ) ;
parcel . writeString ( attribute$$1 . defaultText ) ;
{
if ( attribute$$1 . valueLocationList == null )
{
parcel . writeInt ( - 1 ) ;
}
else {
parcel . writeInt ( attribute$$1 . valueLocationList . size ( ) )

;
for ( com . velvotia . stratusperson .

model . StratusLocation com_velvotia_stratusperson_model_StratusLocation14 : attribute$$1 . valueLocationList )


{
if ( com_velvotia_stratusperson_model_StratusLocation14 == null )
{ parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( 1 )

;
writecom_velvotia_stratusperson_model_StratusLocation ( com_velvotia_stratusperson_model_StratusLocation14 ,

parcel , flags )

; } }

}
}
parcel . writeString ( attribute$$1 . valueImage ) ;
if ( attribute$$1 . typeFlags == null )
{
 parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( 1 ) ;
writecom_velvotia_stratusperson_model_TypeFlags ( attribute$$1 . typeFlags ,
parcel , flags )

; } parcel . writeInt ( attribute$$1 . maxLength ) ;
// defaultCount is unboxed only after the null check, so a null Integer becomes the lone -1 marker.
if ( attribute$$1 . defaultCount == null )
{ parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( 1 ) ;

parcel . writeInt ( ( attribute$$1 . defaultCount ) )

; }
}
/**
 * Writes no marker of its own; every caller writes 1 or -1 before calling.
 */
private void writecom_velvotia_stratusperson_model_MeetingPlace ( com . velvotia . stratusperson . model . MeetingPlace meetingPlace$$1 , Parcel parcel , int flags )


{
{
parcel . writeInt ( meetingPlace$$1 . placeId ) ;
parcel . writeString ( meetingPlace$$1 . name ) ;
parcel . writeInt ( ( ( boolean ) meetingPlace$$1 . selected ) ? 1 : 0 )
;
}
}
private void writecom_velvotia_stratusperson_model_ListChoice ( com . velvotia . stratusperson . model . ListChoice listChoice$$1 , Parcel parcel , int flags )


{ {
parcel . writeInt ( listChoice$$1 . choiceId ) ;
parcel . writeString ( listChoice$$1 . name ) ;
parcel . writeInt ( ( ( boolean ) listChoice$$1 . selected ) ? 1 : 0 )
;
}
}
private void writecom_velvotia_stratusperson_model_StratusLocation ( com . velvotia . stratusperson . model . StratusLocation stratusLocation$$1 , Parcel parcel , int flags )

{
{
parcel . writeString ( stratusLocation$$1 . zipCode ) ;

parcel . writeString ( stratusLocation$$1 . country ) ;
parcel . writeString ( stratusLocation$$1 . city ) ;
parcel . writeDouble ( stratusLocation$$1 . latitude ) ;
{
// placeList inside a location uses the same length-then-marked-elements layout as the Attribute
// lists.
if ( stratusLocation$$1 . placeList == null
) { parcel . writeInt ( - 1 ) ;
}
else { parcel . writeInt ( stratusLocation$$1 . placeList . size
( ) ) ;
for ( com . velvotia . stratusperson

. model . MeetingPlace com_velvotia_stratusperson_model_MeetingPlace15 : stratusLocation$$1 . placeList )


{
if ( com_velvotia_stratusperson_model_MeetingPlace15 == null )
{ parcel . writeInt ( - 1 ) ; }
else { parcel . writeInt ( 1 ) ;

writecom_velvotia_stratusperson_model_MeetingPlace ( com_velvotia_stratusperson_model_MeetingPlace15 ,

parcel , flags )

; } } } }
parcel . writeInt ( stratusLocation$$1 . locationId ) ;
parcel . writeString ( stratusLocation$$1 . name ) ;
parcel . writeString ( stratusLocation$$1 . addressLine1 ) ;
parcel . writeString ( stratusLocation$$1 . addressLine2 ) ;
parcel . writeString ( stratusLocation$$1 . state ) ;
parcel . writeInt ( stratusLocation$$1 . radius ) ;
parcel . writeInt ( ( ( boolean ) stratusLocation$$1 . selected ) ? 1 : 0 )
;
// LatLng is written through its own Parcelable implementation together with its class name, which
// readParcelable needs to restore it.
parcel . writeParcelable ( stratusLocation$$1 . latLng , flags ) ;
parcel . writeDouble ( stratusLocation$$1 . longitude ) ;
}
}
/**
 * Booleans go out as 1 or 0, and type as a raw int, in the order
 * readcom_velvotia_stratusperson_model_TypeFlags reads them.
 */
private void writecom_velvotia_stratusperson_model_TypeFlags ( com . velvotia . stratusperson . model . TypeFlags typeFlags$$1 , Parcel parcel , int flags )


{ {
parcel . writeInt ( ( ( boolean ) typeFlags$$1 . display ) ? 1 : 0 )
;
parcel . writeInt ( ( ( boolean ) typeFlags$$1 . readOnly ) ? 1 : 0 )
;
parcel . writeInt ( typeFlags$$1 . type ) ;
parcel . writeInt ( ( ( boolean ) typeFlags$$1 . required ) ? 1 : 0 )
;
}
}

/**
 * Returns the object given to the constructor or read from the parcel; it is null when the parcel
 * held only the -1 marker.
 */
@ Override public ActionAttributes getParcel ( )


{
return actionAttributes$$0 ;
}
}
