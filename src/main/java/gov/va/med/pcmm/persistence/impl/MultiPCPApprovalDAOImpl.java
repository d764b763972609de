/*
 * Repository bean for approvals; all of its behavior comes from the generic JPA base.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.persistence.dao.MultiPCPApprovalDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPApprovalDAOImpl extends GenericHibernateSortedDAOImpl<MultiPCPApproval> implements MultiPCPApprovalDAO {
}
