/*
 * Application class that stores its context in a static field, counts resumed activities through
 * lifecycle callbacks, and wraps two preference stores. The default shared preferences hold the
 * profile image Uri, and a private store named by KEY backs the static string and boolean helpers.
 * Every static helper reads the context set in onCreate, so they work only after onCreate has run.
 * The EditProfileController reference is kept in memory only and is not persisted.
 */
package com.velvotia.stratusperson;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.velvotia.stratusperson.provider.model.EditProfileController;

public class SipApplication extends MultiDexApplication {
	
	/**
	 * Goes up on each resume and down on each pause, e.g. A resumes (1), B opens so A pauses (0)
	 * and B resumes (1).
	 */
	int currentStackCount = 0;
	
	/**
	 * Name of the private preferences file used by every static helper below.
	 */
	static final String KEY = "velvotia-android";
	
	/**
	 * Cached profile image Uri, also persisted in the default shared preferences.
	 */
	private Uri newProfileImageUri;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before any helper call, including the one at the end of this method.
		SipApplication.context = getApplicationContext();
		
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity activity) {}
			
			@Override
			public void onActivityStarted(Activity activity) {
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {}
			
			@Override
			public void onActivityResumed(Activity activity) {
				currentStackCount++;
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
				currentStackCount--;
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {
			}
			
			@Override
			public void onActivityCreated(Activity activity,
					Bundle savedInstanceState) {
			}
		});
		
		// Resets "IsDisplay" to false in the KEY store on every process start.
		putBoolValueWithKey("IsDisplay" , false);
	}
	
	/**
	 * Keeps the cache and the stored value in step; null removes the key so the getter cannot
	 * restore an old Uri, and commit writes synchronously.
	 */
	public void setNewProfileImageUri(Uri uri) {
		newProfileImageUri = uri;
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		if (uri != null) {
			editor.putString("profile_image_uri", uri.toString());
			editor.commit();
		} else {
			editor.remove("profile_image_uri");
			editor.commit();
		}
	}
	
	/**
	 * Restores from preferences only when the cache is empty, e.g. after a process restart; later
	 * calls return the cached Uri.
	 */
	public Uri getNewProfileImageUri(){
		
		if (newProfileImageUri == null && getSharedPreferences().contains("profile_image_uri")) {
			newProfileImageUri = Uri.parse(getSharedPreferences().getString("profile_image_uri", null));
		}
		
		return newProfileImageUri;
	}
	
	/**
	 * True while at least one activity is between onResume and onPause.
	 */
	public boolean isOnScreen() {
		assert currentStackCount >= 0;
		return currentStackCount > 0;
	}
	
	private static Context context;
	
	private static SharedPreferences sharedPreferences;
	
	public static Context getContext() {
		return context;
	}
	
	/**
	 * Default preferences of the stored context, a different file from the KEY store.
	 */
	public static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static void setSharedPreferences(
			SharedPreferences sharedPreferences) {
		SipApplication.sharedPreferences = sharedPreferences;
	}
	
	
	/**
	 * Edits the KEY store; the caller must commit or apply the editor.
	 */
	public static SharedPreferences.Editor editor(){
		
		Context context = getContext();
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
	}
	
	/**
	 * Returns an empty string when the key is absent.
	 */
	public static String stringValueWithKey(String key){
		
		Context context = getContext();
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static void putStringValueWithKey(String key, String value){
		
		Context context = getContext();
		SharedPreferences.Editor aPrefEditor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		aPrefEditor.putString(key, value);
		aPrefEditor.commit();
	}
	
	public static void putBoolValueWithKey(String key, boolean value){
		
		Context context = getContext();
		SharedPreferences.Editor aPrefEditor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		aPrefEditor.putBoolean(key, value);
		aPrefEditor.commit();
	}
	
	/**
	 * Returns false when the key is absent.
	 */
	public static boolean boolValueWithKey(String key){
		
		Context context = getContext();
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	private EditProfileController editProfileController;

	public void setEditProfileController(EditProfileController controller) {
		editProfileController = controller;
	}

	public EditProfileController getEditProfileController() {
		return editProfileController;
	}
	
}
