/*
 * Data access for staff members, by primary key only.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.Staff;

public interface StaffDAO extends GenericSortedDAO<Staff> {
}
