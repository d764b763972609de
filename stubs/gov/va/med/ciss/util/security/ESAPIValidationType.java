// Stand-in for CISS's ESAPI validation types: each names the characters its input may hold.
package gov.va.med.ciss.util.security;

import java.util.regex.Pattern;

public enum ESAPIValidationType {

	// names, ICNs, SSNs and station patterns such as 442%
	ACCESS_CONTROL_DB("[A-Za-z0-9 .,'%-]*");

	final Pattern pattern;

	ESAPIValidationType(String regex) {
		pattern = Pattern.compile(regex);
	}
}
