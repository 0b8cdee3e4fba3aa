package hu.jalmetra.pannonwork.custom;

/**
 * One tab of the ActionBar: its title and the action run when the tab is selected.
 */
public class BarAction {
	private String title;
	private Runnable action;

	/**
	 * Neither title nor action is checked for null.
	 */
	public BarAction(String title, Runnable action) {
		this.title = title;
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public Runnable getAction() {
		return action;
	}
}
