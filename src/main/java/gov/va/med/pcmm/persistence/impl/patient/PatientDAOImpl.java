/*
 * Looks up patients through JPA queries on the entity manager `em` from the base class, and passes
 * every caller-supplied string through ESAPIValidator before binding it as a parameter. Base-ICN
 * lookups are cached until clearCache evicts the whole cache. Exact-ICN lookups also match
 * quasi-ICNs, and one variant joins VistA patients filtered by station. The criteria search picks
 * one of three named queries, flushes pending changes first when a transaction is active, and
 * converts each raw row into a PatientSearchResult.
 */
package gov.va.med.pcmm.persistence.impl.patient;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Repository
public class PatientDAOImpl extends GenericHibernateSortedDAOImpl<Patient> implements PatientDAO { 
	
	/**
	 * The cache key is the icn exactly as passed, before the suffix is stripped, so "123V4" and
	 * "123v4" are cached separately. Null results are not cached, so a miss hits the database
	 * every time. Example: "1234567890V123456" has its first V at index 10 and is searched as
	 * "1234567890"; the lowercase check means a lowercase v cuts the ICN too.
	 */
	@Override
	@Cacheable(value="queries.patientDAO", unless="#result == null") 
	public Patient findByICN(String icn) {
		
		// The lookup uses the base ICN, so anything from a V character onward is stripped off.
		
		// See if there is a V in the ICN
		int vIndex = icn.toLowerCase().indexOf("v");
		if (vIndex != -1) {
			icn = icn.substring(0, vIndex);
		}
		
		StringBuilder sb = new StringBuilder("from ").
				append(Patient.class.getName()).
				append(" p where p.baseICN = :icn");
		
		List<Patient> lst = em.createQuery(sb.toString())
				.setParameter("icn", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.getResultList();
		
		// The query has no ordering, so when several rows share a base ICN, this code does not fix
		// which one is returned.
		return lst.isEmpty() ? null : lst.get(0);
		
	}
	
    /**
     * The body is empty on purpose: the annotation alone removes every entry in
     * queries.patientDAO, including all cached findByICN results.
     */
    @Override
    @CacheEvict(value="queries.patientDAO", allEntries = true)
	public void clearCache() {
	}
	
    /**
     * Find patients whose ICN equals the given ICN or matches
     * its quasi-ICN pattern.
     * 
     * @param icn the ICN to search for
     * @return the matching patients
     */
    @Override
    public List<Patient> findByICNWithQuasi(String icn) {
    
    	StringBuilder sb = new StringBuilder("from ").
				append(Patient.class.getName()).
				append(" p where (p.ICN like :ICN1 or p.ICN = :ICN2)");
    	
		// In LIKE each underscore matches exactly one character, so ICN1 matches "Q" plus exactly
		// ten characters plus the ICN. For example, icn "1234567890" matches
		// "QABCDEFGHIJ1234567890". ICN2 matches the plain ICN.
		Query q = em.createQuery(sb.toString())
				.setParameter("ICN1", "Q__________" + 
						ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ICN2", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB));
 
		return q.getResultList();
    }

    /**
     * Does the same as findByICNWithQuasi, with the results
     * filtered to the given station. This returns a map
     * so that both a PCMM Patient and VistA Patient can be returned.
     * 
     * @param icn the ICN to search for
     * @param stationNumber the station number pattern to filter on
     * @return each matching patient mapped to its VistA patient
     */
    @Override
    public Map<Patient, VistaPatient> findByICNWithQuasiWithStationFilter(String icn, String stationNumber) {
    	
    	// Rows are keyed by Patient, so if a patient joins to several VistA patients at matching
    	// stations, each later row replaces the earlier one. Only one VistaPatient per Patient is
    	// kept.
    	Map<Patient, VistaPatient> resultsMap = new HashMap<Patient, VistaPatient>();
    	
    	StringBuilder sb = new StringBuilder("select p, vp from ").
				append(Patient.class.getName()).append(" p join p.vistaPatients vp ").
				append("where (p.ICN like :ICN1 or p.ICN = :ICN2)").
				append("  and (vp.institution.stationNumber like :stationNumber)");
    	
		Query q = em.createQuery(sb.toString())
				.setParameter("ICN1", "Q__________" + 
						ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("ICN2", ESAPIValidator.validateStringInput(icn, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("stationNumber", 
						ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB));
				
		List<Object[]> tmp = q.getResultList();
		
		for (Object[] arr : tmp) {
			resultsMap.put((Patient)arr[0], (VistaPatient)arr[1]);
		}

		return resultsMap;
		
    }
    
	/* 
	 * (non-Javadoc)
	 * @see gov.va.med.pcmm.persistence.dao.patient.PatientDAO#findByCriteria(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer)
	 */
    @Override
    public List<PatientSearchResult> findByCriteria(
    		String sta3n,
    		String exactSSN, 
    		String lastNameInitialAndSSN, 
    		String firstNameStartsWith, 
    		String lastNameStartsWith, 
    		Integer maxResults)  {
    	
    	// Flushing lets the named queries see changes not yet written in this transaction. It runs
    	// only when a real transaction is active, because a flush needs one.
    	if (TransactionSynchronizationManager.isActualTransactionActive()) {
    	    em.flush();
    	}
    	
    	Query query = null;
    	
    	// Only one search mode is used, in this order of priority: full SSN, then last-name
    	// initial plus SSN, then name prefixes.
    	if (!StringUtils.isEmpty(exactSSN)) {
    		query = em.createNamedQuery("findPatientsByFullSSN")
    				.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
    				.setParameter("exactSSN", ESAPIValidator.validateStringInput(
    						StringUtils.defaultString(exactSSN), ESAPIValidationType.ACCESS_CONTROL_DB));
    	} else if (!StringUtils.isEmpty(lastNameInitialAndSSN)) {
    		query = em.createNamedQuery("findPatientsByLastNameInitialAndSSN")
    				.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
    				.setParameter("lastNameInitialAndSSN", ESAPIValidator.validateStringInput(
    						StringUtils.defaultString(lastNameInitialAndSSN), ESAPIValidationType.ACCESS_CONTROL_DB));
    	} else {
    		query = em.createNamedQuery("findPatientsByName")
    				.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
    				.setParameter("firstNameStartsWith", firstNameStartsWith == null ? "" : 
    					ESAPIValidator.validateStringInput(firstNameStartsWith, ESAPIValidationType.ACCESS_CONTROL_DB) + "%")
    				.setParameter("lastNameStartsWith", lastNameStartsWith == null ? "" : 
    					ESAPIValidator.validateStringInput(lastNameStartsWith, ESAPIValidationType.ACCESS_CONTROL_DB) + "%");
    	}
    	
    	// A null maxResults leaves the result count unlimited.
    	if (maxResults != null) {
    		query.setMaxResults(maxResults);
    	}
    	
    	List<Object[]> queryResults = query.getResultList();
    	List<PatientSearchResult> results = new ArrayList<PatientSearchResult>();
    	
    	// Column 0 is read through Number so any numeric type the driver returns works. Column 1
    	// counts as true unless it equals "N" in any case, so a null gives true. Column 12 is true
    	// when non-empty. Columns 13 and 14 are optional ISO dates, parsed only when present, so
    	// rows with only 13 columns still convert.
    	for (Object[] arr : queryResults) {
    		PatientSearchResult pa = new PatientSearchResult(
    				((Number)arr[0]).longValue(), 
    				!"N".equalsIgnoreCase((String)arr[1]),
    				(String)arr[2], 
    				(String)arr[3], 
    				(String)arr[4], 
    				(String)arr[5], 
    				(String)arr[6], 
    				(String)arr[7], 
    				(String)arr[8], 
    				(String)arr[9], 
    				(String)arr[10], 
    				(String)arr[11], 
    				!StringUtils.isEmpty((String)arr[12]),
    				arr.length > 13 && arr[13] != null ? LocalDate.parse((String)arr[13]) : null,
    			    arr.length > 14 && arr[14] != null ? LocalDate.parse((String)arr[14]) : null);
    		results.add(pa);
    	}
    	
    	return results;
    }
    
}
