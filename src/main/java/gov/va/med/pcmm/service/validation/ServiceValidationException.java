/*
 * Carries one or more business-rule messages, joined by spaces into the exception message and also
 * kept as a list to show one by one.
 */
package gov.va.med.pcmm.service.validation;

import gov.va.med.fw.service.ServiceException;

import java.util.Arrays;
import java.util.List;

/**
 * A broken business rule, with the messages to show.
 */
public class ServiceValidationException extends ServiceException {

	private static final long serialVersionUID = 1L;

	private final List<String> messages;

	public ServiceValidationException(String... messages) {
		// For example, ("A", "B") gives the message "A B".
		super(String.join(" ", messages));
		// Arrays.asList is fixed-size and backed by the varargs array, so the list cannot grow or
		// shrink.
		this.messages = Arrays.asList(messages);
	}

	public List<String> getMessages() {
		return messages;
	}
}
