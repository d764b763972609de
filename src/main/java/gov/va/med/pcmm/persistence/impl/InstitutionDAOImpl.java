/*
 * Looks up institutions by station number, either an exact match or every station that shares a
 * prefix.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.InstitutionDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class InstitutionDAOImpl extends GenericHibernateSortedDAOImpl<Institution> implements InstitutionDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<Institution> getInstitutionsWithSameCodePrefix(String prefix) {
		// The % is added here, so prefix "500" matches "500" and "500A", an empty prefix matches
		// every institution, and a % or _ inside the prefix still acts as a wildcard.
		return query("from " + Institution.class.getName() + " i where i.stationNumber like :prefix")
				.setParameter("prefix", prefix + "%").getResultList();
	}

	@Override
	public Institution findByStationNumber(String stationNumber) {
		List<?> list = query("from " + Institution.class.getName() + " i where i.stationNumber = :stationNumber")
				.setParameter("stationNumber", stationNumber).getResultList();
		// When several rows share the number, the first one returned is used; when none does, the
		// result is null.
		return list.isEmpty() ? null : (Institution) list.get(0);
	}
}
