// Stand-in for the Facebook SDK's FacebookOperationCanceledException: a Facebook operation was cancelled.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException() {
	}

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
