// Stand-in for the CISS framework's link of a user to a role.
package gov.va.med.ciss.model.security;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class UserRole {

	@Id
	private Long id;
	@ManyToOne
	private CISSUser user;
	@ManyToOne
	private Role role;

	public Role getRole() {
		return role;
	}
}
