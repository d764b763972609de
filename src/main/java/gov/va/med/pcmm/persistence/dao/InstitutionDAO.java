package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.sds.Institution;

import java.util.List;

public interface InstitutionDAO extends GenericSortedDAO<Institution> {

	/**
	 * @return the institutions whose station number starts with the prefix
	 */
	List<Institution> getInstitutionsWithSameCodePrefix(String prefix);

	/**
	 * @return the institution, or null when there is none
	 */
	Institution findByStationNumber(String stationNumber);
}
