/*
 * A student's registration data. Conn.signup sends the whole object as JSON and
 * Conn.getProfileData reads it back. Gson maps each field by its own name, so renaming a field
 * changes the JSON key the server gets. Every field is a String, the codes and the date included,
 * and none is checked here: each setter takes null or any text. Gson leaves null fields out of the
 * JSON by default, so unset fields are not sent at all.
 */
package hu.jalmetra.pannonwork.bean;

/**
 * A student's registration data; gender, drivingLicense, car and motor hold the codes "0" or "1".
 */
public class Worker {
	private String name;
	private String birthName;
	private String mothersName;
	private String placeOfBirth;
	/**
	 * Kept as text in whatever format the form supplies; this class parses no dates.
	 */
	private String timeOfBirth;
	private String taxNumber;
	private String tajNumber;
	private String studentCardNumber;
	private String email;
	private String mobile;
	private String nationality;
	/**
	 * Uses the same strings as GenderAdapter's items, so a spinner position maps straight to a
	 * value: position 1 gives "1".
	 */
	private String gender;
	private String drivingLicense;
	private String car;
	private String motor;
	/**
	 * The permanent address, split into zip code, city and street.
	 */
	private String zipCode;
	private String city;
	private String street;
	/**
	 * A second address in the same three parts. If it is left unset, Gson leaves it out of the
	 * signup JSON.
	 */
	private String tempZipCode;
	private String tempCity;
	private String tempStreet;
	/**
	 * The school's name and address, in the same zip code, city and street parts as the home
	 * address.
	 */
	private String schoolName;
	private String schoolZipCode;
	private String schoolCity;
	private String schoolStreet;
	/**
	 * A string, like Office.getId, so a chosen Office can be stored by its id.
	 */
	private String officeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthName() {
		return birthName;
	}

	public void setBirthName(String birthName) {
		this.birthName = birthName;
	}

	public String getMothersName() {
		return mothersName;
	}

	public void setMothersName(String mothersName) {
		this.mothersName = mothersName;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public String getTimeOfBirth() {
		return timeOfBirth;
	}

	public void setTimeOfBirth(String timeOfBirth) {
		this.timeOfBirth = timeOfBirth;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getTajNumber() {
		return tajNumber;
	}

	public void setTajNumber(String tajNumber) {
		this.tajNumber = tajNumber;
	}

	public String getStudentCardNumber() {
		return studentCardNumber;
	}

	public void setStudentCardNumber(String studentCardNumber) {
		this.studentCardNumber = studentCardNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getMotor() {
		return motor;
	}

	public void setMotor(String motor) {
		this.motor = motor;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTempZipCode() {
		return tempZipCode;
	}

	public void setTempZipCode(String tempZipCode) {
		this.tempZipCode = tempZipCode;
	}

	public String getTempCity() {
		return tempCity;
	}

	public void setTempCity(String tempCity) {
		this.tempCity = tempCity;
	}

	public String getTempStreet() {
		return tempStreet;
	}

	public void setTempStreet(String tempStreet) {
		this.tempStreet = tempStreet;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolZipCode() {
		return schoolZipCode;
	}

	public void setSchoolZipCode(String schoolZipCode) {
		this.schoolZipCode = schoolZipCode;
	}

	public String getSchoolCity() {
		return schoolCity;
	}

	public void setSchoolCity(String schoolCity) {
		this.schoolCity = schoolCity;
	}

	public String getSchoolStreet() {
		return schoolStreet;
	}

	public void setSchoolStreet(String schoolStreet) {
		this.schoolStreet = schoolStreet;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}
}
