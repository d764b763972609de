/*
 * A patient entity with three named native search queries that return one row for each VistA
 * record of a patient at a station whose number starts with the given sta3n. Each query is the
 * shared SEARCH select, one extra condition, and the shared ORDER suffix. The conditions match the
 * full SSN, the last-name initial plus the last four SSN digits, or prefixes of first and last
 * name.
 */
package gov.va.med.pcmm.model.patient;

import java.time.LocalDate;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.OneToMany;

import com.fasterxml.jackson.annotation.JsonIgnore;

@Entity
@NamedNativeQueries({
		@NamedNativeQuery(name = "findPatientsByFullSSN", query = Patient.SEARCH + " and p.ssn = :exactSSN"
				+ Patient.ORDER),
		@NamedNativeQuery(name = "findPatientsByLastNameInitialAndSSN", query = Patient.SEARCH
				+ " and upper(" + Patient.LAST_NAME_INITIAL_AND_SSN + ") = upper(:lastNameInitialAndSSN)" + Patient.ORDER),
		@NamedNativeQuery(name = "findPatientsByName", query = Patient.SEARCH
				+ " and (:firstNameStartsWith = '' or upper(p.first_name) like upper(:firstNameStartsWith))"
				+ " and (:lastNameStartsWith = '' or upper(p.last_name) like upper(:lastNameStartsWith))" + Patient.ORDER) })
public class Patient {

	// The first letter of the last name plus SSN characters 6 to 9: last name starting with K and
	// SSN 123456789 give K6789.
	static final String LAST_NAME_INITIAL_AND_SSN = "concat(substring(p.last_name, 1, 1), substring(p.ssn, 6, 4))";
	// one row a VistA record in the sta3n, in the column order of PatientSearchResult's constructor
	static final String SEARCH = "select p.id, case when vp.active then 'Y' else 'N' end, p.icn, p.last_name,"
			+ " p.first_name, p.middle_name, p.ssn, p.gender, vp.dfn, i.station_number, i.name, "
			+ LAST_NAME_INITIAL_AND_SSN + ", vp.sensitivity, cast(p.date_of_birth as varchar),"
			+ " cast(p.date_of_death as varchar) from patient p join vista_patient vp on vp.patient_id = p.id"
			+ " join institution i on i.id = vp.institution_id where i.station_number like concat(:sta3n, '%')";
	// Last name, first name, then id, so patients with the same name keep a fixed order and one
	// patient's rows from several VistA systems stay adjacent.
	static final String ORDER = " order by p.last_name, p.first_name, p.id";

	@Id
	private Long id;
	private String ICN;
	// the ICN without its V checksum
	private String baseICN;
	private String lastName;
	private String firstName;
	private String middleName;
	private String ssn;
	private String gender;
	private LocalDate dateOfBirth;
	private LocalDate dateOfDeath;

	@OneToMany(mappedBy = "patient")
	private List<VistaPatient> vistaPatients;

	public Long getId() {
		return id;
	}

	public String getICN() {
		return ICN;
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

	// Left out of JSON; callers read the VistA records only through code.
	@JsonIgnore
	public List<VistaPatient> getVistaPatients() {
		return vistaPatients;
	}
}
