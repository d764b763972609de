/*
 * Loads the status row whose code is the given enum constant's name.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.persistence.dao.MultiPCPStatusDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPStatusDAOImpl extends GenericHibernateSortedDAOImpl<MultiPCPStatus> implements MultiPCPStatusDAO {

	@Override
	public MultiPCPStatus findByLookup(MultiPCPStatus.MultiPCPStatusType type) {
		// getSingleResult throws NoResultException when no row has the code, and
		// NonUniqueResultException when several do.
		return (MultiPCPStatus) query("from " + MultiPCPStatus.class.getName() + " s where s.code = :code")
				.setParameter("code", type.getCode()).getSingleResult();
	}
}
