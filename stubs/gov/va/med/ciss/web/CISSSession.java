// Stand-in for the CISS framework's session: the station the current request signed in at.
package gov.va.med.ciss.web;

import gov.va.med.ciss.model.terminology.VAFacility;

import org.springframework.stereotype.Component;

@Component
public class CISSSession {

	private final ThreadLocal<VAFacility> siteContext = new ThreadLocal<>();

	public VAFacility getSiteContext() {
		return siteContext.get();
	}

	void setSiteContext(VAFacility site) {
		siteContext.set(site);
	}
}
