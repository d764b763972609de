/*
 * Data access for requests, by primary key only.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.multiPCP.MultiPCP;

public interface MultiPCPDAO extends GenericSortedDAO<MultiPCP> {
}
