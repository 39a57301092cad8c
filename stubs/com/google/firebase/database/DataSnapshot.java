// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the node read at a
// path, converted to the class asked for.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
	private final JsonElement node;

	DataSnapshot(JsonElement node) {
		this.node = node;
	}

	public <T> T getValue(Class<T> valueType) {
		return node == null ? null : new Gson().fromJson(node, valueType);
	}
}
