// Stand-in for the CISS framework's user: a signed-in person with roles and admin stations.
package gov.va.med.ciss.model.security;

import gov.va.med.fw.security.UserPrincipal;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "ciss_user")
public class CISSUser implements UserPrincipal<Long> {

	@Id
	private Long id;
	private String name;
	private String givenName;
	private String middleName;
	private String familyName;
	private String telephoneNumber;
	private String email;
	private boolean disabled;

	// eager: the user is loaded at sign-in and read after its session is closed
	@OneToMany(mappedBy = "user", fetch = FetchType.EAGER)
	private Set<UserRole> roles;

	@OneToMany(mappedBy = "user", fetch = FetchType.EAGER)
	private Set<AdminStation> adminStations;

	public Long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public Set<UserRole> getRoles() {
		return roles;
	}

	public Set<AdminStation> getAdminStations() {
		return adminStations;
	}
}
