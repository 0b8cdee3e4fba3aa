/*
 * Converts map item lists and events to and from JSON with a fresh Gson instance per call.
 */
package hu.jalmetra.pannonwork.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hu.jalmetra.pannonwork.bean.Event;
import hu.jalmetra.pannonwork.bean.MapItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Utils {

	public static String toJson(ArrayList<MapItem> items) {
		Gson gson = new Gson();
		return gson.toJson(items);
	}

	public static ArrayList<MapItem> getItems(String json) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type that erasure would lose.
		// Without it, Gson would fill the list with generic maps instead of MapItem objects.
		Type type = new TypeToken<ArrayList<MapItem>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	public static String toJson(Event event) {
		Gson gson = new Gson();
		return gson.toJson(event);
	}

	public static Event getEvent(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, Event.class);
	}
}
