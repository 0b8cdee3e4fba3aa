/*
 * A read-only record of one calendar event: every field is set once in the constructor and only
 * read afterwards.
 */
package hu.jalmetra.pannonwork.bean;

/**
 * A calendar event from a push message; startDate and endDate are in seconds.
 */
public class Event {
	private String title;
	private String description;
	/**
	 * Java and Android time APIs take milliseconds, so multiply by 1000 first: 1,500,000,000 s
	 * becomes 1,500,000,000,000 ms.
	 */
	private long startDate;
	private long endDate;
	private boolean allDay;

	public Event(String title, String description, long startDate, long endDate, boolean allDay) {
		this.title = title;
		this.description = description;
		this.startDate = startDate;
		this.endDate = endDate;
		this.allDay = allDay;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public boolean isAllDay() {
		return allDay;
	}
}
