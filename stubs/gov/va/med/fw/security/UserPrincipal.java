// Stand-in for the FW framework's user principal; T is the type of the user's key.
package gov.va.med.fw.security;

public interface UserPrincipal<T> {

	String getName();
}
