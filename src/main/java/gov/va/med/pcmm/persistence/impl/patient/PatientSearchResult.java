/*
 * Carries one row of a patient search as a value. The row holds the patient's identity and
 * demographics together with the single VistA record it was built from. Everything is set once in
 * the constructor and read back through getters.
 */
package gov.va.med.pcmm.persistence.impl.patient;

import java.time.LocalDate;

/**
 * A patient found by PatientDAO.findByCriteria, with one of its VistA records.
 */
public class PatientSearchResult {

	private final long patientId;
	private final boolean active;
	private final String icn;
	private final String lastName;
	private final String firstName;
	private final String middleName;
	private final String ssn;
	private final String gender;
	/**
	 * dfn and the two station fields describe the VistA record this row came from, not the patient
	 * as a whole.
	 */
	private final String dfn;
	private final String stationNumber;
	private final String stationName;
	/**
	 * Not derived here from lastName and ssn; the caller supplies it ready-made.
	 */
	private final String lastNameInitialAndSSN;
	private final boolean sensitive;
	private final LocalDate dateOfBirth;
	/**
	 * Neither date is checked, so either one may be null as passed.
	 */
	private final LocalDate dateOfDeath;

	/**
	 * Stores every argument as given, with no checks. The fields are final, and String and
	 * LocalDate are immutable, so the object cannot change after it is built.
	 */
	public PatientSearchResult(long patientId, boolean active, String icn, String lastName, String firstName,
			String middleName, String ssn, String gender, String dfn, String stationNumber, String stationName,
			String lastNameInitialAndSSN, boolean sensitive, LocalDate dateOfBirth, LocalDate dateOfDeath) {
		this.patientId = patientId;
		this.active = active;
		this.icn = icn;
		this.lastName = lastName;
		this.firstName = firstName;
		this.middleName = middleName;
		this.ssn = ssn;
		this.gender = gender;
		this.dfn = dfn;
		this.stationNumber = stationNumber;
		this.stationName = stationName;
		this.lastNameInitialAndSSN = lastNameInitialAndSSN;
		this.sensitive = sensitive;
		this.dateOfBirth = dateOfBirth;
		this.dateOfDeath = dateOfDeath;
	}

	public long getPatientId() {
		return patientId;
	}

	public boolean isActive() {
		return active;
	}

	public String getIcn() {
		return icn;
	}

	public String getLastName() {
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getSsn() {
		return ssn;
	}

	public String getGender() {
		return gender;
	}

	public String getDfn() {
		return dfn;
	}

	public String getStationNumber() {
		return stationNumber;
	}

	public String getStationName() {
		return stationName;
	}

	public String getLastNameInitialAndSSN() {
		return lastNameInitialAndSSN;
	}

	public boolean isSensitive() {
		return sensitive;
	}

	public LocalDate getDateOfBirth() {
		return dateOfBirth;
	}

	public LocalDate getDateOfDeath() {
		return dateOfDeath;
	}
}
