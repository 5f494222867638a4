// Stand-in for the Facebook SDK's FacebookException (unchecked, as in the SDK).
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException() {
	}

	public FacebookException(String message) {
		super(message);
	}
}
