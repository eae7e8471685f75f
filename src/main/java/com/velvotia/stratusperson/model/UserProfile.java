/*
 * Holds a user's profile: identity and contact details, address, ListChoice lists with selection
 * flags, payout details, money totals, an approval status, and lists of profile attributes and
 * dynamic fields. createFromProfileInfoResponse builds a profile from a ProfileInfoResponse by
 * looking up each value by key through ModelUtil, while the setSelected methods mark list items
 * whose ids appear in a given id list. The @Parcel annotation lets Parceler move the profile
 * through UserProfile$$Parcelable, which reaches the package-private fields directly and the
 * private profileAttributes by name. The nested DynamicListParcelConverter writes the dynamic
 * field list with a type tag per element so each concrete subclass can be restored.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.provider.model.ProviderProfileAttribute;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.ModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;
import org.parceler.ParcelPropertyConverter;
import org.parceler.Parcels;

@Parcel
public class UserProfile {

    /**
     * Possible values of status; createFromProfileInfoResponse copies status straight from the
     * response, so nothing here checks that it is one of them.
     */
    public static final int APPROVED_ALL = 0;
    public static final int APPROVED_SCHEDULED = 1;
    public static final int APPROVED_NOW = 2;
    public static final int WAITING_FOR_APPROVAL = 100;
    public static final int DENIED = 101;


    /**
     * These fields are package-private, and the parcel wrapper in this package reads and assigns
     * them directly, so narrowing their access breaks parcelling.
     */
    String username;
    String password;
    String firstName;
    String lastName;
    String gender;
    String phone;
    String emailAddress;
    String addressLine1;
    String addressLine2;
    String city;
    String state;
    String zipCode;
    String country;
    List<ListChoice> languagesOffered;
    /**
     * The original* lists are only carried through parcelling; no method in this class assigns or
     * reads them.
     */
    List<ListChoice> originalLanguagesOffered;
    List<ListChoice> specialties;
    List<ListChoice> originalSpecialties;
    List<ListChoice> statesLicensed;
    List<ListChoice> originalStatesLicensed;
    List<ListChoice> medicalVaccinations;
    List<ListChoice> originalMedicalVaccinations;
    String maxTravelDistance;
    String accountType;
    String accountNumber;
    String routingNumber;
    String profilePhoto;
    /**
     * Set only through setLocalPhotoUri and never from a response, so a freshly built profile has
     * it null.
     */
    String localPhotoUri;
    String bio;
    String preferredContact;
    /**
     * Not assigned anywhere in this class, so a profile built by createFromProfileInfoResponse
     * keeps 0.0 for all three money values.
     */
    double moneyTotal;
    double moneyPaid;
    double moneyOwed;
    String companyName;
    int status; // see approved/denied constants above
    /**
     * Private, unlike the other fields; the parcel wrapper reaches it by name through
     * InjectionUtil, so renaming it breaks parcelling at run time.
     */
    private List<ProviderProfileAttribute> profileAttributes;
    /**
     * The list can hold several DynamicField subclasses, so a dedicated converter tags each
     * element to rebuild it as the right type.
     */
    @ParcelPropertyConverter(DynamicListParcelConverter.class)
    List<DynamicField> professionalDynamicFields;

    /**
     * No-argument constructor used by the parcel reader and by createFromProfileInfoResponse;
     * every field starts at its Java default.
     */
    public UserProfile() {

    }

    public String getMaxTravelDistance() {
        return maxTravelDistance;
    }

    /**
     * Prefixes Server.RESOURCE_BASE to the stored profilePhoto path; getProfilePhoto returns the
     * bare path.
     */
    public String getProfilePhotoUrl() {
        return Server.RESOURCE_BASE + profilePhoto;
    }
    public void setLocalPhotoUri(String photoUri) {
        localPhotoUri = photoUri;
    }
    public String getLocalPhotoUri() {
        return localPhotoUri;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public double getMoneyPaid() {
        return moneyPaid;
    }

    public double getMoneyOwed() {
        return moneyOwed;
    }

    public String getUsername() {
        return username;
    }

    public List<ListChoice> getMedicalVaccinations() {
        return medicalVaccinations;
    }

    public List<ListChoice> getStatesLicensed() {
        return statesLicensed;
    }

    public List<ListChoice> getSpecialties() {
        return specialties;
    }

    public List<ListChoice> getLanguagesOffered() {
        return languagesOffered;
    }

    public String getGender() {
        return gender;
    }

    public String getBio() {
        return bio;
    }

    public String getPassword() {
        return password;
    }
    public String getPreferredContact() {
        return preferredContact;
    }
    public String getAccountType() {
        return accountType;
    }
    public String getProfilePhoto() {
        return profilePhoto;
    }
    public String getAccountNumber() {
        return accountNumber;
    }
    public String getRoutingNumber() {
        return routingNumber;
    }

    /**
     * Replaces the contents of profileAttributes with one ProviderProfileAttribute per
     * ProfileInfo, keeping its attributeId and name. The existing list is cleared and reused, so
     * repeated calls do not accumulate entries, and anyone holding the list from
     * getProfileAttributes sees the new contents.
     */
    public void setProfileInfoAttributes(List<ProfileInfo> info) {

        if (profileAttributes == null) {
            profileAttributes = new ArrayList<>();
        }

        profileAttributes.clear();
        for(ProfileInfo profileInfo : info) {
            profileAttributes.add(new ProviderProfileAttribute(profileInfo.getAttributeId(), profileInfo.getName()));
        }
    }

    public List<ProviderProfileAttribute> getProfileAttributes() {
        return profileAttributes;
    }

    /**
     * Each of the four setSelected methods applies setSelectedListItems to its own list with the
     * given ids.
     */
    public void setSelectedLanguages(List<Integer> languages) {
        setSelectedListItems(languagesOffered, languages);
    }

    public void setSelectedSpecialties(List<Integer> specialties) {
        setSelectedListItems(this.specialties, specialties);
    }

    public void setSelectedStatesLicensed(List<Integer> states) {
        setSelectedListItems(statesLicensed, states);
    }

    public void setSelectedVaccinations(List<Integer> vaccinations) {
        setSelectedListItems(medicalVaccinations, vaccinations);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets each item's selected flag to whether its getId() appears in selectedIds; ids with no
     * matching item are ignored, and duplicate ids change nothing. For example, items with ids 3,
     * 5 and 7 and selectedIds [5, 9] end up false, true, false. Both lists must be non-null, and
     * the work is list size times id count.
     */
    private void setSelectedListItems(List<ListChoice> list, List<Integer> selectedIds) {

        for(ListChoice item : list) {
            item.setSelected(false);
            for(Integer selectedId: selectedIds) {
                if(item.getId() == selectedId.intValue()) {
                    item.setSelected(true);
                }
            }
        }
    }

    public void setProfessionalDynamicFields(List<DynamicField> dynamicFields) {
        professionalDynamicFields = dynamicFields;
    }

    public List<DynamicField> getProfessionalDynamicFields() {
        return professionalDynamicFields;
    }

    /**
     * Holds no state, so the parcel wrapper creates a new instance for each read and each write.
     */
    public static class DynamicListParcelConverter implements ParcelConverter<List<DynamicField>> {
        @Override
        public void toParcel(List<DynamicField> input, android.os.Parcel parcel) {
            if(input == null) {
                parcel.writeInt(-1);
            } else {
                // Each element is written as its tag, followed by the field wrapped with
                // Parcels.wrap as a nested Parcelable; for example, [TextDynamicField,
                // CountDynamicField] becomes 2, 4, parcelable, 1, parcelable.
                parcel.writeInt(input.size());
                for(DynamicField pojo: input) {

                    // type tag so the concrete class can be restored on read
                    if(pojo.getClass().equals(CountDynamicField.class)) {
                        parcel.writeInt(1);
                    } else if(pojo.getClass().equals(MultiListDynamicField.class)) {
                        parcel.writeInt(2);
                    } else if(pojo.getClass().equals(SingleListDynamicField.class)) {
                        parcel.writeInt(3);
                    } else if(pojo.getClass().equals((TextDynamicField.class))) {
                        parcel.writeInt(4);
                    }

                    parcel.writeParcelable(Parcels.wrap(pojo), 0);
                }
            }
        }

        @Override
        public List<DynamicField> fromParcel(android.os.Parcel parcel) {

            // A count of -1 restores a null list, and 0 restores an empty one.
            int count = parcel.readInt();
            List<DynamicField> list = null;

            if(count < 0) {
                list = null;
            } else {
                list = new ArrayList<>();
                for(int i = 0; i < count; i++) {

                    // The tag chooses which class's loader is passed to readParcelable, and
                    // Parcels.unwrap then returns the wrapped field, which is cast back to
                    // DynamicField.
                    int identifier = parcel.readInt();

                    if(identifier == 1) {
                        list.add((DynamicField)Parcels.unwrap(parcel.readParcelable(CountDynamicField.class.getClassLoader())));
                    } else if(identifier == 2) {
                        list.add((DynamicField)Parcels.unwrap(parcel.readParcelable(MultiListDynamicField.class.getClassLoader())));
                    } else if(identifier == 3) {
                        list.add((DynamicField)Parcels.unwrap(parcel.readParcelable(SingleListDynamicField.class.getClassLoader())));
                    } else if(identifier == 4) {
                        list.add((DynamicField)Parcels.unwrap(parcel.readParcelable(TextDynamicField.class.getClassLoader())));
                    }
                }
            }

            return list;
        }
    }

    /**
     * Builds a profile from a server response. Status and profile attributes are copied first,
     * then each field is looked up by key in the same ProfileInfo list, using the text,
     * single-list or multi-list ModelUtil helper that matches the field's kind. The original*
     * lists, the money values and localPhotoUri are not filled here.
     */
    public static UserProfile createFromProfileInfoResponse(ProfileInfoResponse response) {

        UserProfile profile = new UserProfile();
        profile.setProfileInfoAttributes(response.getProfileInfo());
        profile.status = response.getStatus();

        profile.username = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "username");
        profile.password = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "password");
        profile.firstName = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "first_name");
        profile.lastName = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "last_name");
        profile.gender = ModelUtil.getSingleListFieldFromProfileInfo(response.getProfileInfo(), "gender");
        profile.phone = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "mobile_phone");
        profile.preferredContact = ModelUtil.getSingleListFieldFromProfileInfo(response.getProfileInfo(), "pref_contact");
        profile.emailAddress = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "email_address");
        profile.companyName = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "business_name");
        profile.addressLine1 = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "address_line_1");
        profile.addressLine2 = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "address_line_2");
        profile.city = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "city");
        profile.state = ModelUtil.getSingleListFieldFromProfileInfo(response.getProfileInfo(), "state");
        profile.zipCode = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "zip_code");
        profile.profilePhoto = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "profile_picture");
        profile.languagesOffered = ModelUtil.getMultiListFieldFromProfileInfo(response.getProfileInfo(), "to_language");
        profile.specialties = ModelUtil.getMultiListFieldFromProfileInfo(response.getProfileInfo(), "specialties");
        profile.bio = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "biography");
        profile.statesLicensed = ModelUtil.getMultiListFieldFromProfileInfo(response.getProfileInfo(), "states_licensed");
        profile.medicalVaccinations = ModelUtil.getMultiListFieldFromProfileInfo(response.getProfileInfo(), "vaccinations");
        profile.maxTravelDistance = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "radius");
        profile.accountType = ModelUtil.getSingleListFieldFromProfileInfo(response.getProfileInfo(), "dd_acct_type");
        profile.accountNumber = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "dd_acct_number");
        profile.routingNumber = ModelUtil.getTextFieldFromProfileInfo(response.getProfileInfo(), "dd_route_number");

        // Dynamic fields are derived from the same ProfileInfo list by DynamicFieldsFactory and
        // stored through the setter.
        List<DynamicField> professionalDynamicFields = DynamicFieldsFactory.createFromProfileInfo(response.getProfileInfo());
        profile.setProfessionalDynamicFields(professionalDynamicFields);

        return profile;
    }

}
