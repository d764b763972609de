/*
 * A staff role lookup entity that reaches, by inverse mappings, the preceptor rules where it is
 * the preceptor and where it is the preceptee.
 */
package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.model.RolePreceptorRule;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.OneToMany;

@Entity
public class StaffRole extends AbstractLookup {

	@OneToMany(mappedBy = "preceptorStaffRole")
	private Set<RolePreceptorRule> preceptorRules;

	@OneToMany(mappedBy = "precepteeStaffRole")
	private Set<RolePreceptorRule> precepteeRules;
}
