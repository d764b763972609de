// Stand-in for the FW framework's checked service exception.
package gov.va.med.fw.service;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
