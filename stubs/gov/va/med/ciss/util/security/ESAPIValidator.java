// Stand-in for CISS's ESAPI validator, checking input against the type's pattern.
package gov.va.med.ciss.util.security;

public class ESAPIValidator {

	public static String validateStringInput(String input, ESAPIValidationType type) {
		if (input == null || !type.pattern.matcher(input).matches()) {
			throw new IllegalArgumentException("Invalid input for " + type);
		}
		return input;
	}
}
