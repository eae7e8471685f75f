/*
 * Maps each parcelable model class to a small factory that wraps an instance of that class in its
 * matching Parcelable wrapper. The constructor fills one HashMap with a factory per model class,
 * and get() hands out that same map. A caller with a model object can look up the factory by the
 * object's class and call buildParcelable to get a wrapper. Lookup goes by exact Class equality,
 * so only the classes put into the map are found; a subclass does not fall back to its parent's
 * entry. The map is filled once, during construction, and nothing in this class changes it
 * afterwards.
 */
package org.parceler;

import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField$$Parcelable;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField$$Parcelable;
import com.velvotia.stratusperson.model.ActionAttributes;
import com.velvotia.stratusperson.model.ActionAttributes$$Parcelable;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Attribute$$Parcelable;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.Interpreter$$Parcelable;
import com.velvotia.stratusperson.model.InterpreterReview;
import com.velvotia.stratusperson.model.InterpreterReview$$Parcelable;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.ListChoice$$Parcelable;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.MeetingPlace$$Parcelable;
import com.velvotia.stratusperson.model.Provider;
import com.velvotia.stratusperson.model.Provider$$Parcelable;
import com.velvotia.stratusperson.model.RegistrationInfo;
import com.velvotia.stratusperson.model.RegistrationInfo$$Parcelable;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.Request$$Parcelable;
import com.velvotia.stratusperson.model.Request$Status$$Parcelable;
import com.velvotia.stratusperson.model.RequestUpdatePayload;
import com.velvotia.stratusperson.model.RequestUpdatePayload$$Parcelable;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.StratusLocation$$Parcelable;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.model.TypeFlags$$Parcelable;
import com.velvotia.stratusperson.model.UserProfile;
import com.velvotia.stratusperson.model.UserProfile$$Parcelable;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.IntegerResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.IntegerResolvedDataResult$$Parcelable;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.MultiChoiceResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.MultiChoiceResolvedDataResult$$Parcelable;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.TextResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.TextResolvedDataResult$$Parcelable;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem$$Parcelable;
import com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation;
import com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation$$Parcelable;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation$$Parcelable;
import com.velvotia.stratusperson.provider.model.ProviderProfileAttribute;
import com.velvotia.stratusperson.provider.model.ProviderProfileAttribute$$Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Parceler$$Parcels implements Repository<Parcels.ParcelableFactory> {
	/**
	 * Holds one entry per supported model class, with the class object as the key. Because the
	 * field is final and filled completely inside the constructor, any thread that sees a
	 * constructed instance also sees all its entries. The raw Class key type lets classes with
	 * unrelated generic factories share one map.
	 */
	private final Map<Class, Parcels.ParcelableFactory> map$$0 = new HashMap<Class, Parcels.ParcelableFactory>();

	/**
	 * Registers all 28 model classes, each paired with the factory whose type parameter is that
	 * class. Every key here is distinct, so the order of the puts does not matter; if a key were
	 * put twice, HashMap would keep only the later factory.
	 */
	public Parceler$$Parcels() {
		map$$0.put(TextResolvedDataResult.class, new TextResolvedDataResult$$Parcelable$$0());
		map$$0.put(MultiChoiceResolvedDataResult.class, new MultiChoiceResolvedDataResult$$Parcelable$$0());
		map$$0.put(ActionAttributes.class, new ActionAttributes$$Parcelable$$0());
		map$$0.put(ResolvedTextItem.class, new ResolvedTextItem$$Parcelable$$0());
		map$$0.put(InterpreterReview.class, new InterpreterReview$$Parcelable$$0());
		// CountDynamicField gets its own entry even though DynamicField is registered too, because
		// a class-keyed HashMap does not follow inheritance when it looks up a key.
		map$$0.put(CountDynamicField.class, new CountDynamicField$$Parcelable$$0());
		map$$0.put(StratusLocation.class, new StratusLocation$$Parcelable$$0());
		map$$0.put(AddressTargetLocation.class, new AddressTargetLocation$$Parcelable$$0());
		map$$0.put(MultiListDynamicField.class, new MultiListDynamicField$$Parcelable$$0());
		map$$0.put(RegistrationInfo.class, new RegistrationInfo$$Parcelable$$0());
		map$$0.put(MeetingPlace.class, new MeetingPlace$$Parcelable$$0());
		map$$0.put(TextDynamicField.class, new TextDynamicField$$Parcelable$$0());
		map$$0.put(Attribute.class, new Attribute$$Parcelable$$0());
		map$$0.put(TypeFlags.class, new TypeFlags$$Parcelable$$0());
		map$$0.put(RequestUpdatePayload.class, new RequestUpdatePayload$$Parcelable$$0());
		map$$0.put(MultipleDynamicField.class, new MultipleDynamicField$$Parcelable$$0());
		// The key is the nested Status type of Request, so its factory and wrapper carry the
		// enclosing name, as in Request$Status$$Parcelable.
		map$$0.put(Request.Status.class, new Status$$Parcelable$$0());
		map$$0.put(SingleListDynamicField.class, new SingleListDynamicField$$Parcelable$$0());
		// A plain DynamicField is matched here, and each of its subclasses (count, text, image,
		// single-list, multi-list, multiple) is matched only by its own entry.
		map$$0.put(DynamicField.class, new DynamicField$$Parcelable$$0());
		map$$0.put(Provider.class, new Provider$$Parcelable$$0());
		map$$0.put(Request.class, new Request$$Parcelable$$0());
		map$$0.put(StratusTargetLocation.class, new StratusTargetLocation$$Parcelable$$0());
		map$$0.put(ListChoice.class, new ListChoice$$Parcelable$$0());
		map$$0.put(UserProfile.class, new UserProfile$$Parcelable$$0());
		map$$0.put(ImageDynamicField.class, new ImageDynamicField$$Parcelable$$0());
		map$$0.put(IntegerResolvedDataResult.class, new IntegerResolvedDataResult$$Parcelable$$0());
		map$$0.put(ProviderProfileAttribute.class, new ProviderProfileAttribute$$Parcelable$$0());
		map$$0.put(Interpreter.class, new Interpreter$$Parcelable$$0());
	}

	@Override
	public Map<Class, Parcels.ParcelableFactory> get() {
		return map$$0;
	}

	/**
	 * Registered under UserProfile.class; each call builds a new wrapper, so wrapping one profile
	 * twice gives two distinct wrapper objects.
	 */
	private static final class UserProfile$$Parcelable$$0 implements Parcels.ParcelableFactory<UserProfile> {
		@Override
		public UserProfile$$Parcelable buildParcelable(UserProfile input) {
			return new UserProfile$$Parcelable(input);
		}
	}

	/**
	 * Registered under TypeFlags.class; the input goes straight into the wrapper's constructor
	 * with no check of its own.
	 */
	private static final class TypeFlags$$Parcelable$$0 implements Parcels.ParcelableFactory<TypeFlags> {
		@Override
		public TypeFlags$$Parcelable buildParcelable(TypeFlags input) {
			return new TypeFlags$$Parcelable(input);
		}
	}

	/**
	 * Registered under TextResolvedDataResult.class; it keeps no state, so one shared instance in
	 * the map serves every lookup.
	 */
	private static final class TextResolvedDataResult$$Parcelable$$0 implements Parcels.ParcelableFactory<TextResolvedDataResult> {
		@Override
		public TextResolvedDataResult$$Parcelable buildParcelable(TextResolvedDataResult input) {
			return new TextResolvedDataResult$$Parcelable(input);
		}
	}

	/**
	 * Matches only TextDynamicField itself, not the DynamicField entry, when a text field is
	 * looked up by its runtime class.
	 */
	private static final class TextDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<TextDynamicField> {
		@Override
		public TextDynamicField$$Parcelable buildParcelable(TextDynamicField input) {
			return new TextDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under StratusTargetLocation.class, separately from AddressTargetLocation and from
	 * StratusLocation.
	 */
	private static final class StratusTargetLocation$$Parcelable$$0 implements Parcels.ParcelableFactory<StratusTargetLocation> {
		@Override
		public StratusTargetLocation$$Parcelable buildParcelable(StratusTargetLocation input) {
			return new StratusTargetLocation$$Parcelable(input);
		}
	}

	/**
	 * Registered under StratusLocation.class; each call returns a new StratusLocation$$Parcelable
	 * around the given location.
	 */
	private static final class StratusLocation$$Parcelable$$0 implements Parcels.ParcelableFactory<StratusLocation> {
		@Override
		public StratusLocation$$Parcelable buildParcelable(StratusLocation input) {
			return new StratusLocation$$Parcelable(input);
		}
	}

	/**
	 * Typed on Request.Status; the covariant return type names the concrete wrapper, although
	 * callers that go through the map see only the factory interface.
	 */
	private static final class Status$$Parcelable$$0 implements Parcels.ParcelableFactory<Request.Status> {
		@Override
		public Request$Status$$Parcelable buildParcelable(Request.Status input) {
			return new Request$Status$$Parcelable(input);
		}
	}

	/**
	 * Registered under SingleListDynamicField.class; like every factory here it is a private
	 * static final class with no fields.
	 */
	private static final class SingleListDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<SingleListDynamicField> {
		@Override
		public SingleListDynamicField$$Parcelable buildParcelable(SingleListDynamicField input) {
			return new SingleListDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under ResolvedTextItem.class; the wrapper is built from the item as passed, and
	 * nothing is cached between calls.
	 */
	private static final class ResolvedTextItem$$Parcelable$$0 implements Parcels.ParcelableFactory<ResolvedTextItem> {
		@Override
		public ResolvedTextItem$$Parcelable buildParcelable(ResolvedTextItem input) {
			return new ResolvedTextItem$$Parcelable(input);
		}
	}

	/**
	 * Registered under RequestUpdatePayload.class, separately from Request, since each class needs
	 * its own key.
	 */
	private static final class RequestUpdatePayload$$Parcelable$$0 implements Parcels.ParcelableFactory<RequestUpdatePayload> {
		@Override
		public RequestUpdatePayload$$Parcelable buildParcelable(RequestUpdatePayload input) {
			return new RequestUpdatePayload$$Parcelable(input);
		}
	}

	/**
	 * Registered under Request.class; a Request.Status on its own is handled by the separate
	 * Status factory.
	 */
	private static final class Request$$Parcelable$$0 implements Parcels.ParcelableFactory<Request> {
		@Override
		public Request$$Parcelable buildParcelable(Request input) {
			return new Request$$Parcelable(input);
		}
	}

	/**
	 * Registered under RegistrationInfo.class; each call yields a fresh
	 * RegistrationInfo$$Parcelable.
	 */
	private static final class RegistrationInfo$$Parcelable$$0 implements Parcels.ParcelableFactory<RegistrationInfo> {
		@Override
		public RegistrationInfo$$Parcelable buildParcelable(RegistrationInfo input) {
			return new RegistrationInfo$$Parcelable(input);
		}
	}

	/**
	 * Registered under ProviderProfileAttribute.class, the only key taken from the provider model
	 * package.
	 */
	private static final class ProviderProfileAttribute$$Parcelable$$0 implements Parcels.ParcelableFactory<ProviderProfileAttribute> {
		@Override
		public ProviderProfileAttribute$$Parcelable buildParcelable(ProviderProfileAttribute input) {
			return new ProviderProfileAttribute$$Parcelable(input);
		}
	}

	/**
	 * Registered under Provider.class; the input passes unchanged into the wrapper's constructor.
	 */
	private static final class Provider$$Parcelable$$0 implements Parcels.ParcelableFactory<Provider> {
		@Override
		public Provider$$Parcelable buildParcelable(Provider input) {
			return new Provider$$Parcelable(input);
		}
	}

	/**
	 * Registered under MultipleDynamicField.class, distinct from the multi-list field entry.
	 */
	private static final class MultipleDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<MultipleDynamicField> {
		@Override
		public MultipleDynamicField$$Parcelable buildParcelable(MultipleDynamicField input) {
			return new MultipleDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under MultiListDynamicField.class; each call yields a new wrapper around the
	 * given field.
	 */
	private static final class MultiListDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<MultiListDynamicField> {
		@Override
		public MultiListDynamicField$$Parcelable buildParcelable(MultiListDynamicField input) {
			return new MultiListDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under MultiChoiceResolvedDataResult.class, alongside the text and integer result
	 * entries.
	 */
	private static final class MultiChoiceResolvedDataResult$$Parcelable$$0 implements Parcels.ParcelableFactory<MultiChoiceResolvedDataResult> {
		@Override
		public MultiChoiceResolvedDataResult$$Parcelable buildParcelable(MultiChoiceResolvedDataResult input) {
			return new MultiChoiceResolvedDataResult$$Parcelable(input);
		}
	}

	/**
	 * Registered under MeetingPlace.class; it keeps no fields, so calling it concurrently needs no
	 * locking here.
	 */
	private static final class MeetingPlace$$Parcelable$$0 implements Parcels.ParcelableFactory<MeetingPlace> {
		@Override
		public MeetingPlace$$Parcelable buildParcelable(MeetingPlace input) {
			return new MeetingPlace$$Parcelable(input);
		}
	}

	/**
	 * Registered under ListChoice.class; each call wraps the given choice in a new
	 * ListChoice$$Parcelable.
	 */
	private static final class ListChoice$$Parcelable$$0 implements Parcels.ParcelableFactory<ListChoice> {
		@Override
		public ListChoice$$Parcelable buildParcelable(ListChoice input) {
			return new ListChoice$$Parcelable(input);
		}
	}

	/**
	 * Registered under InterpreterReview.class, separately from Interpreter.
	 */
	private static final class InterpreterReview$$Parcelable$$0 implements Parcels.ParcelableFactory<InterpreterReview> {
		@Override
		public InterpreterReview$$Parcelable buildParcelable(InterpreterReview input) {
			return new InterpreterReview$$Parcelable(input);
		}
	}

	/**
	 * Registered under Interpreter.class; a review is matched only by the InterpreterReview entry.
	 */
	private static final class Interpreter$$Parcelable$$0 implements Parcels.ParcelableFactory<Interpreter> {
		@Override
		public Interpreter$$Parcelable buildParcelable(Interpreter input) {
			return new Interpreter$$Parcelable(input);
		}
	}

	/**
	 * Registered under IntegerResolvedDataResult.class; the input goes straight into the wrapper's
	 * constructor.
	 */
	private static final class IntegerResolvedDataResult$$Parcelable$$0 implements Parcels.ParcelableFactory<IntegerResolvedDataResult> {
		@Override
		public IntegerResolvedDataResult$$Parcelable buildParcelable(IntegerResolvedDataResult input) {
			return new IntegerResolvedDataResult$$Parcelable(input);
		}
	}

	/**
	 * Registered under ImageDynamicField.class, one of the six DynamicField-family entries.
	 */
	private static final class ImageDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<ImageDynamicField> {
		@Override
		public ImageDynamicField$$Parcelable buildParcelable(ImageDynamicField input) {
			return new ImageDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Used only when the object's class is exactly DynamicField; subclass instances resolve to
	 * their own factories.
	 */
	private static final class DynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<DynamicField> {
		@Override
		public DynamicField$$Parcelable buildParcelable(DynamicField input) {
			return new DynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under CountDynamicField.class; each call yields a new
	 * CountDynamicField$$Parcelable.
	 */
	private static final class CountDynamicField$$Parcelable$$0 implements Parcels.ParcelableFactory<CountDynamicField> {
		@Override
		public CountDynamicField$$Parcelable buildParcelable(CountDynamicField input) {
			return new CountDynamicField$$Parcelable(input);
		}
	}

	/**
	 * Registered under Attribute.class, separately from ActionAttributes and
	 * ProviderProfileAttribute.
	 */
	private static final class Attribute$$Parcelable$$0 implements Parcels.ParcelableFactory<Attribute> {
		@Override
		public Attribute$$Parcelable buildParcelable(Attribute input) {
			return new Attribute$$Parcelable(input);
		}
	}

	/**
	 * Registered under AddressTargetLocation.class, separately from the StratusTargetLocation
	 * entry.
	 */
	private static final class AddressTargetLocation$$Parcelable$$0 implements Parcels.ParcelableFactory<AddressTargetLocation> {
		@Override
		public AddressTargetLocation$$Parcelable buildParcelable(AddressTargetLocation input) {
			return new AddressTargetLocation$$Parcelable(input);
		}
	}

	/**
	 * Registered under ActionAttributes.class; this is the last of the 28 factories, and each has
	 * exactly one entry in the map.
	 */
	private static final class ActionAttributes$$Parcelable$$0 implements Parcels.ParcelableFactory<ActionAttributes> {
		@Override
		public ActionAttributes$$Parcelable buildParcelable(ActionAttributes input) {
			return new ActionAttributes$$Parcelable(input);
		}
	}
}
