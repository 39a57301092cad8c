// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
// in-memory tree. setValue stores the object's JSON tree there (null removes the node); a
// single-value listener gets the node on the main thread after the call returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String name) {
		return new DatabaseReference(database, path + "/" + name);
	}

	public void setValue(Object value) {
		JsonElement tree = new Gson().toJsonTree(value);
		JsonObject parent = database.root;
		String[] names = names();
		for (int i = 0; i < names.length - 1; i++) {
			JsonElement next = parent.get(names[i]);
			if (next == null || !next.isJsonObject()) {
				next = new JsonObject();
				parent.add(names[i], next);
			}
			parent = next.getAsJsonObject();
		}
		String last = names[names.length - 1];
		if (tree.isJsonNull()) {
			parent.remove(last);
		} else {
			parent.add(last, tree);
		}
	}

	/**
	 * onCancelled is never called here, unlike the real client on a denied read.
	 */
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		JsonElement node = database.root;
		for (String name : names()) {
			node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
		}
		final DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	private String[] names() {
		return path.replaceAll("^/+|/+$", "").split("/+");
	}
}
