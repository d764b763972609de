/*
 * Repository for Staff entities that adds nothing of its own; every query comes from the inherited
 * generic sorted Hibernate DAO.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.persistence.dao.StaffDAO;

import org.springframework.stereotype.Repository;

@Repository
public class StaffDAOImpl extends GenericHibernateSortedDAOImpl<Staff> implements StaffDAO {
}
