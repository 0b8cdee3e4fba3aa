/*
 * A job offer as Gson reads it from the server's offers and myjobs answers. The class has no
 * @SerializedName, so each field name must match its JSON key. Only name, cityName, date and
 * applied have setters; the other fields are set only when the JSON is read.
 */
package hu.jalmetra.pannonwork.bean;

/**
 * A job offer; salaryType "1" means a daily wage (salaryFrom only), any other value an hourly
 * range from salaryFrom to salaryTo.
 */
public class Offer {
	/**
	 * This is the value Conn.apply sends to the server as offerId.
	 */
	private int id;
	private String name;
	private String cityName;
	private String countyName;
	private String officeName;
	private String description;
	private String date;
	private String requirements;
	private String term;
	/**
	 * The salary fields are kept as the text received; nothing here parses them as numbers.
	 */
	private String salaryType;
	private String salaryFrom;
	private String salaryTo;
	private String projectLeaderName;
	private String projectLeaderPhone;
	/**
	 * Stays false when the JSON has no applied key, because Gson leaves missing fields at their
	 * Java default.
	 */
	private boolean applied;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRequirements() {
		return requirements;
	}

	public String getTerm() {
		return term;
	}

	public String getSalaryType() {
		return salaryType;
	}

	public String getSalaryFrom() {
		return salaryFrom;
	}

	public String getSalaryTo() {
		return salaryTo;
	}

	public String getProjectLeaderName() {
		return projectLeaderName;
	}

	public String getProjectLeaderPhone() {
		return projectLeaderPhone;
	}

	public boolean isApplied() {
		return applied;
	}

	public void setApplied(boolean applied) {
		this.applied = applied;
	}
}
