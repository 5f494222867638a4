// Stand-in for Google Cloud Messaging: registration hands out a local id made of the sender ids and a random UUID.
package com.google.android.gms.gcm;

import java.io.IOException;
import java.util.UUID;

import android.content.Context;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	public String register(String... senderIds) throws IOException {
		StringBuilder id = new StringBuilder();
		for (String senderId : senderIds) {
			id.append(senderId).append('-');
		}
		return id.append(UUID.randomUUID()).toString();
	}
}
