// Stand-in for the Facebook SDK's WebDialog (feed dialog): nothing can be posted here, so show()
// reports an error to the listener instead of opening Facebook.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private OnCompleteListener listener;

	private WebDialog(Context context, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) {
			listener.onComplete(null, new FacebookException("Facebook is not available: nothing was posted"));
		}
	}

	public static class FeedDialogBuilder {

		private Context context;
		private Bundle params;
		private OnCompleteListener listener;

		/**
		 * The session is ignored and the params set here never reach the dialog, whereas the SDK's
		 * builder uses both to load the feed page.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setTo(String id) {
			params.putString("to", id);
			return this;
		}

		public FeedDialogBuilder setLink(String link) {
			params.putString("link", link);
			return this;
		}

		public FeedDialogBuilder setCaption(String caption) {
			params.putString("caption", caption);
			return this;
		}

		public FeedDialogBuilder setDescription(String description) {
			params.putString("description", description);
			return this;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, listener);
		}
	}
}
