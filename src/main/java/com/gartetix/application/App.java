/*
 * Holds process-wide state in the Application object: a static self-reference set in the
 * constructor, a static list of package names, a list of drawables and a few flags. onCreate
 * starts Crashlytics through Fabric and initialises Prefs, which the list and icon methods then
 * read and write. When the package list is null or empty, loadPackageList refills it from the
 * "package_list" preference. saveIcons encodes each drawable as a Base64 PNG string and stores
 * those strings together with the package list, and loadIcons decodes them back in stored order.
 */
package com.gartetix.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.gartetix.utils.Prefs;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class App extends Application {
	
	
	/**
	 * Used as the prefix for every log line in this class.
	 */
	private static String tag = App.class.getSimpleName();
	/**
	 * Static, so it is shared by every reference to the class; it holds Strings, since saveIcons
	 * converts it to a String[].
	 */
	private static ArrayList packageList;
	public boolean enabled;
	/**
	 * Assigned in the constructor, which the platform runs before onCreate, so getInstance returns
	 * null only before the Application exists.
	 */
	private static App instance;
	public static int defaultSize = 0;
	/**
	 * Stays null until the first addDrawable call.
	 */
	private ArrayList drawables;
	private boolean update;
	private int size;
	private boolean visible;
	
	public App(){
		instance = this;
	}
	
	public static App getInstance(){
		return instance;
	}
	
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Prefs must be initialised before any Prefs read or write in this class, such as the ones
        // in loadPackageList and saveIcons.
        Prefs.init(this);
    }
	
	/*package list*/
	
	public void setPackageList(ArrayList list){
		packageList = list;
	}
	
	/**
	 * fromLog is only logged. A reload happens only when the cached list is null or empty, and it
	 * appends each stored string in order. For example, with a null list and stored ["a", "b"] the
	 * result is [a, b]; with an empty stored array the list is returned unchanged, null or empty.
	 */
	public ArrayList loadPackageList(String fromLog){
		Log.d(tag, "package list on get fromLog: " + fromLog);
		Log.d(tag, "package list on get: " + packageList);
		if(packageList == null || packageList.isEmpty()){
			String[] packages =  Prefs.getStringArray("package_list", App.getInstance());
			for(String pack : packages){
				// The list is created inside the loop, so an empty stored array leaves a null list
				// null.
				if(packageList == null){
					packageList = new ArrayList();
				}
				packageList.add(pack);
			}
		}
		Log.d(tag, "package list on get - return: " + packageList);
		return packageList;
	}
	
	/**
	 * Clears the shared static list in place; the list must first have been set or loaded.
	 */
	public void clearPackageList(){
		packageList.clear();
		
	}
	
	public void addPackage(String pack){
		packageList.add(pack);
	}
	
	public int getPackageCount(){
		return packageList.size();
	}
	
	public void removePackages(int from, int to){
		// from is inclusive and to is exclusive, so (2, 5) removes indices 2, 3 and 4; indices
		// outside the list throw IndexOutOfBoundsException.
		packageList.subList(from, to).clear();
	}
	
	/*Drawables*/
	
	public void addDrawable(Drawable d){
		Log.d(tag, "adding drawable: " + d);
		if(drawables == null){
			drawables = new ArrayList();
		}
		drawables.add(d);
	}
	
	public ArrayList getDrawables(){
		Log.d(tag, "this.mDrawableList: " + drawables);
		// Returns the live list, not a copy, or null if nothing was ever added.
		return drawables;
	}
	
	public void clearDrawables(){
		// The null check makes clearing before any add a no-op.
		if(drawables != null)
			drawables.clear();
	}
	
	public void setUpdate(boolean val){
		Log.d(tag, "set update to: " + val);
		update = val;
	}
	
	public void setSize(int size){
		Log.d(tag, "size: " + size);
		this.size = size;
	}
	
	
	/**
	 * A BitmapDrawable gives its own bitmap; any other Drawable, such as an adaptive or vector
	 * icon, is drawn at its intrinsic size. PNG is lossless, so the quality argument 100 has no
	 * effect.
	 */
	private String encodeBitmap(Drawable drawable){
		Bitmap bitmap;
		if(drawable instanceof BitmapDrawable){
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		}else{
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			drawable.draw(new Canvas(bitmap));
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageArr = baos.toByteArray();
		// Base64.DEFAULT ends its output with a newline; trim removes the leading and trailing
		// whitespace, while inner line breaks stay and Base64.decode accepts them.
		return Base64.encodeToString(imageArr, Base64.DEFAULT).trim();
	}
	
	private Drawable decodeBitmap(String encodedImage){
		byte[] decodedArr = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedArr, 0, decodedArr.length);
		// Using the app's Resources gives the drawable the device display density.
		return new BitmapDrawable(getResources(), decodedBitmap);
	}
	
	/**
	 * Stores icons in the same order as drawables so loadIcons returns them index-aligned, and the
	 * package list beside them; throws if no drawable was ever added.
	 */
	public void saveIcons(){
		// The array is sized from drawables, so entry i always comes from drawable i.
		String[] images = new String[drawables.size()];
		for(int i = 0; i < images.length; i++){
			images[i] = encodeBitmap((Drawable)drawables.get(i));
		}
        Prefs.putStringArray(images, "icon_images", getInstance());
        // toArray(new String[0]) allocates a String[] of the list's size, which is why the cast
        // succeeds.
        Prefs.putStringArray((String[]) packageList.toArray(new String[0]), "package_list", getInstance());
	}
	
	public ArrayList loadIcons(){
		// Builds a new list on every call, one BitmapDrawable per stored string, in stored order.
		ArrayList icons = new ArrayList();
		String[] images = Prefs.getStringArray("icon_images", getInstance());
		
		for(String encoded : images){
			icons.add(decodeBitmap(encoded));
		}
		return icons;
	}
	
	public void setVisible(boolean val){
		visible = val;
	}
	
	public boolean isVisible(){
		return visible;
	}

}
