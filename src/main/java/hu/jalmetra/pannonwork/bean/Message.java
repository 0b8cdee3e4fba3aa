/*
 * A read-only record of one message-board post, filled by Gson in Conn.getMessages.
 */
package hu.jalmetra.pannonwork.bean;

public class Message {
	private String title;
	private String date;
	private String text;

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getText() {
		return text;
	}
}
