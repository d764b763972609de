/*
 * Repository bean for requests; all behavior comes from the generic base.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.persistence.dao.MultiPCPDAO;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPDAOImpl extends GenericHibernateSortedDAOImpl<MultiPCP> implements MultiPCPDAO {
}
