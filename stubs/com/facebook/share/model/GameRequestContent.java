// Stand-in for the Facebook SDK: what a game request sends, and to whom.
package com.facebook.share.model;

/**
 * Only recipient, message and title are kept; the SDK's class also carries filters.
 */
public class GameRequestContent {
	private final String to;
	private final String message;
	private final String title;

	private GameRequestContent(Builder builder) {
		to = builder.to;
		message = builder.message;
		title = builder.title;
	}

	public String getTo() {
		return to;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public static class Builder {
		private String to;
		private String message;
		private String title;

		public Builder setTo(String to) {
			this.to = to;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
