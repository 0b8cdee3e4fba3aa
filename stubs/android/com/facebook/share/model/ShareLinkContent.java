/* Stand-in for the Facebook Android SDK (its dependencies are not served here): only what the app calls. */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	private String contentTitle;
	private String contentDescription;
	private Uri contentUrl;

	public String getContentTitle() {
		return contentTitle;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}

	public static final class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.contentDescription = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.contentUrl = url;
			return this;
		}

		/**
		 * Returns the builder's single instance, so later setter calls change built content; the
		 * SDK's build() makes a new object.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
