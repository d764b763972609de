package gov.va.med.pcmm.persistence.dao.patient;

import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.impl.patient.PatientSearchResult;

import java.util.List;
import java.util.Map;

/**
 * This is the DAO for patients
 * 
 * 
 */
public interface PatientDAO extends GenericSortedDAO<Patient> {

	/**
	 * @param icn
	 * @return the patient with the ICN
	 */
	public Patient findByICN(String icn);

	/**
	 * Evict all methods from the cache 
	 * 
	 */
	public void clearCache();
	
	/**
	 * @param sta3n
	 * @param exactSSN
	 * @param lastNameInitialAndSSN
	 * @param firstNameStartsWith
	 * @param lastNameStartsWith
	 * @param maxResults
	 * @return
	 */
	List<PatientSearchResult> findByCriteria(String sta3n,
			String exactSSN, String lastNameInitialAndSSN, String firstNameStartsWith,
			String lastNameStartsWith, Integer maxResults);

	/**
	 * This is a special query to find ALL patients that could possibly where an element is a
	 * quasi correlation.
	 * 
	 * QUASI's identifiers are not re-used. Get as many as possible associated with the 
	 * ICN and let MVI(backend), then determine which ones are indeed our related patients
	 * 
	 * Patient.matchesVistaPatient will need to have the invariants of MVI and only do the 
	 * match based on fl initial and ssn last four.
	 * 
	 * 
	 * @param icn
	 * @return All the patients that have quasi correlations to their identifiers and the ICN
	 */
	List<Patient> findByICNWithQuasi(String icn);


	/**
	 * This is a special query to find ALL patients that could possibly where an element is a
	 * quasi correlation.
	 * 
	 * QUASI's identifiers are not re-used. Get as many as possible associated with the 
	 * ICN and let MVI(backend), then determine which ones are indeed our related patients
	 * 
	 * Patient.matchesVistaPatient will need to have the invariants of MVI and only do the 
	 * match based on fl initial and ssn last four.
	 * 
	 * @param icn
	 * @param stationNumber
	 * @return All the patients that have quasi correlations to their identifiers and the ICN
	 */
	Map<Patient, VistaPatient> findByICNWithQuasiWithStationFilter(String icn, String stationNumber);
}
