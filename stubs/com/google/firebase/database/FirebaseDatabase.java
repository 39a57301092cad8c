// Stand-in for the Firebase Realtime Database client, which the registries here do not serve: a
// small working database held in memory for this process, with only the members the app calls.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	final JsonObject root = new JsonObject();

	public static FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
}
