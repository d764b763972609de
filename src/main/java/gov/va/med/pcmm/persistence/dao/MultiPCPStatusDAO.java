/*
 * Data access for statuses, by primary key or enum constant.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;

public interface MultiPCPStatusDAO extends GenericSortedDAO<MultiPCPStatus> {

	MultiPCPStatus findByLookup(MultiPCPStatus.MultiPCPStatusType type);
}
