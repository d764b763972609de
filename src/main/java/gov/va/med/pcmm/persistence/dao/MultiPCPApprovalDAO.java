/*
 * Data access for approvals, by primary key only.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;

public interface MultiPCPApprovalDAO extends GenericSortedDAO<MultiPCPApproval> {
}
